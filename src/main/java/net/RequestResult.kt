package net

/**
 * One result of a list view model's data flow.
 */
sealed class RequestResult {
    /** A loaded item; LoadDataCoroutine hands data to the view model's handleResultData. */
    class RequestSuccess(val data: Any?) : RequestResult()
}
