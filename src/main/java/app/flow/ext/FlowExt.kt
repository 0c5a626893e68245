package app.flow.ext

import app.flow.AddressData
import app.flow.LoadingState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The state once it is no longer loading: Success or the error. */
suspend fun Flow<AddressData>.latestState(): AddressData = first { it !is LoadingState2 }
