package com.bratano.android.features.moments

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bratano.android.core.model.MomentDetail
import com.bratano.android.core.model.MomentMedia

class MomentDetailScreenLambda103(
    private val detail: MomentDetail,
    private val mediaList: List<MomentMedia>,
    private val canEdit: Boolean,
    private val isLoading: Boolean,
    private val subtitle: String?,
    private val showHeader: Boolean,
    private val onBack: () -> Unit,
    private val isOwner: Boolean,
    private val signedUrlErrors: Set<String>,
    private val isEnabled: Boolean,
    private val isBusy: Boolean,
    private val selectedIndex: Int,
    private val onAddMedia: () -> Unit,
    private val onSave: () -> Unit,
    private val onDelete: () -> Unit,
    private val onShare: () -> Unit,
    private val onRetry: () -> Unit,
    private val onMediaClick: (MomentMedia) -> Unit,
    private val onMediaRemove: (MomentMedia) -> Unit,
    private val modifier: Modifier,
    changed: Int,
) : @Composable () -> Unit {
    // Re-runs the detail body with the captured arguments.
    @Composable
    override fun invoke() {
        MomentDetailBody(
            detail,
            mediaList,
            canEdit,
            isLoading,
            subtitle,
            showHeader,
            onBack,
            isOwner,
            signedUrlErrors,
            isEnabled,
            isBusy,
            selectedIndex,
            onAddMedia,
            onSave,
            onDelete,
            onShare,
            onRetry,
            onMediaClick,
            onMediaRemove,
            modifier,
        )
    }
}
