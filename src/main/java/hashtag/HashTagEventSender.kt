package hashtag

import vi.EventSender

/** The event sender of the keyboard's hashtag panel. */
class HashTagEventSender : EventSender("hashtag")
