package app.multi

/**
 * Event that asks the screen observing it to show its dialog; it carries no data.
 */
class DialogConfig
