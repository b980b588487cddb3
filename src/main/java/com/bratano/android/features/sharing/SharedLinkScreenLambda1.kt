/*
 * Holds the arguments for a SharedLinkScreen call and composes that screen with them whenever it
 * is invoked.
 */
package com.bratano.android.features.sharing

import androidx.compose.runtime.Composable
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.moments.MomentDetailRepository
import androidx.compose.runtime.Composer

class SharedLinkScreenLambda1(
  val route: SharedLinkRoute,
  val repository: SharingRepository,
  val momentDetailRepository: MomentDetailRepository,
  val addMemoryRepository: AddMemoryRepository,
  val enabled: Boolean,
  val onDone: () -> Unit,
  flags: Int,
  val classId: Byte,
) {
  /**
   * Must run inside a composition, because it calls the composable SharedLinkScreen. classId is
   * read on every call, and any value other than 0 takes the else branch.
   */
  @Composable
  operator fun invoke() {
    // Both variants render the same screen.
    when (classId.toInt()) {
      0 ->
        SharedLinkScreen(
          route,
          repository,
          momentDetailRepository,
          addMemoryRepository,
          enabled,
          onDone,
        )
      else ->
        SharedLinkScreen(
          route,
          repository,
          momentDetailRepository,
          addMemoryRepository,
          enabled,
          onDone,
        )
    }
  }
}
