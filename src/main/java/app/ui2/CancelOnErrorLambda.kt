/*
 * Error callback that calls a() on job whatever throwable it receives, including null.
 */
package app.ui2

import j1.m_2

class CancelOnErrorLambda(val job: m_2, val variant: Int) :
    Function1<Throwable?, Unit> {

    override fun invoke(th: Throwable?) {
        job.a()
    }
}
