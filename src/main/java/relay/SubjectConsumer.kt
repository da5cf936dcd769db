package relay

import app.push2.RxEventHandler
import io.reactivex.functions.Consumer
import subjects.LiveValue

/**
 * Kind 0 (the match centre's match stream): RxEventHandler's kind 0 under the name the match
 * centre uses; each match puts its content state ("match_live" or "pre_match") on [subject].
 */
class SubjectConsumer(subject: LiveValue<Any>, kind: Int) : Consumer<Any?> by RxEventHandler(subject, kind)
