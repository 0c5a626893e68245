/*
 * The success case of ApiResult, which holds nullable Serializable data.
 */
package app.auth2

import java.io.Serializable

data class SuccessResult(
	val data: Serializable?,
) : ApiResult() {

	override fun toString(): String = "Success(data=$data)"
}
