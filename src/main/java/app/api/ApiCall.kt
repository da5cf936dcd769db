package app.api

/**
 * A request HttpClient can run.
 */
interface ApiCall
