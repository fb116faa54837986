package jsbridge

/** The object pages reach as "JR_Android"; it offers no methods yet. */
class JRJavascriptInterface
