package events

/** Posted to UiActionDispatcher kind 5 to run the app's initializers. */
object StartupEvent
