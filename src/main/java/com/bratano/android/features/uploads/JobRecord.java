/*
 * Tracks one queued moment upload: its manifest, the saved input it was queued from, and the
 * mutable progress, counts, messages and retry flags that are updated as the job moves through
 * MomentUploadState values. Every job starts QUEUED with no active draft and copies canRetry from
 * the manifest. Helpers compute the current item's percentage and the deduplicated media list.
 */
package com.bratano.android.features.uploads;

import com.bratano.android.features.addmemory.AddMemorySaveProgress;
import com.bratano.android.features.addmemory.AddMemorySelectedMedia;
import com.bratano.android.features.addmemory.QueuedMediaCheckpoint;
import com.bratano.android.features.addmemory.QueuedSaveInput;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import okhttp3.internal.Tags;

public final class JobRecord {
    public int activeDraftIndex;
    public boolean canRetry;
    public final QueuedSaveInput input;
    public AddMemorySaveProgress lastProgress;
    public QueuedMediaCheckpoint mediaCheckpoint;
    public UploadJobManifest manifest;
    public MomentUploadState state;
    public int uploadedItems;
    public int uploadTotal;
    public String duplicateWarning;
    public String failureMessage;
    public boolean wasStopped;
    public int attempt;

    public JobRecord(UploadJobManifest manifest, QueuedSaveInput input) {
        Intrinsics.checkNotNullParameter(manifest, "manifest");
        Intrinsics.checkNotNullParameter(input, "input");
        this.manifest = manifest;
        this.input = input;
        this.state = MomentUploadState.QUEUED;
        this.canRetry = manifest.getCanRetry();
        // -1 means no draft item is active yet.
        this.activeDraftIndex = -1;
    }

    // Percentage of the current item already sent, or null while its sizes are unknown.
    public static Integer itemPercent(AddMemorySaveProgress progress) {
        Long sent = progress.getCurrentItemBytesSent();
        Long total = progress.getCurrentItemBytesTotal();
        // A total of zero or less would divide by zero or give a meaningless ratio, so it is
        // treated as unknown.
        if (sent == null || total == null || total <= 0L) {
            return null;
        }
        // Rounds, then clamps: 512 of 2048 bytes gives 25, while 3000 of 2000 gives 150, which is
        // clamped to 100.
        return RangesKt.coerceIn(MathKt.roundToInt(sent * 100.0 / total), 0, 100);
    }

    /**
     * Selected items come first, then hidden unlocated ones; a URI already seen is skipped, so the
     * first occurrence wins and the original order is kept.
     */
    public final ArrayList<AddMemorySelectedMedia> getAllMedia() {
        List<AddMemorySelectedMedia> listPlus = CollectionsKt.plus(this.input.getState().getSelectedMediaItems(), this.input.getState().getHiddenUnlocatedMediaItems());
        HashSet distinct = new HashSet();
        ArrayList<AddMemorySelectedMedia> arrayList = new ArrayList<>();

        int i = 0;
        while (true) {
            if (i >= listPlus.size()) {
                return arrayList;
            }
            int next = i + 1;
            AddMemorySelectedMedia media = (AddMemorySelectedMedia) listPlus.get(i);
            if (distinct.add(media.getUri())) {
                arrayList.add(media);
            }
            i = next;
        }
    }

    /**
     * Rejects null, although the public state field can also be written directly.
     */
    public final void setState(MomentUploadState momentUploadState) {
        Intrinsics.checkNotNullParameter(momentUploadState, "<set-?>");
        this.state = momentUploadState;
    }

}
