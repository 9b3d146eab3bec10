package event

import vi.EventSender

/** The event sender of the keyboard's britenix, text-art and quote panels. */
class FontPickerDialog : EventSender("britenix")
