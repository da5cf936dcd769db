/*
 * Player lifecycle and ad states used to report what the player is doing.
 */
package app.player;

public enum PlayerState {
    Stopped,
    Playing,
    Error,
    Ad_Started,
    Ad_Ended,
    Ended,
    Loaded,
    Play,
    Stop,
    Pause,
    Idle,
    Loading,
    Buffering,
    Ready

}
