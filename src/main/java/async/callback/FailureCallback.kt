package async.callback

import qa.f_2
import vo.j_2
import vo.k_2

/**
 * Resumes the given continuation with the reported exception as a failure.
 */
class FailureCallback(
    continuation: k_2
) : f_2 {
    val continuation: j_2 = continuation

    /**
     * Every exception reported through g is passed on as Result.failure; this class never resumes
     * with a success.
     */
    override fun g(exception: Exception) {
        continuation.resumeWith(Result.failure(exception))
    }
}
