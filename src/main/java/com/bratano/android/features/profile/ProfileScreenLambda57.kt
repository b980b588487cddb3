package com.bratano.android.features.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.bratano.android.R
import com.bratano.android.features.addmemory.AddMemoryScreenLambda25
import com.bratano.android.features.addmemory.AddMemoryState
import com.bratano.android.features.addmemory.AddMemoryStep
import com.bratano.android.features.addmemory.updateMoment
import com.bratano.android.features.map.MapHomeScreenLambda1
import com.bratano.android.features.sharing.sharedLinksButtonContent
import com.bratano.android.features.uploads.UploadCenterLambda40
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.BrataNoAppLambda12
import com.bratano.android.ui.BrataNoAppLambda21

class ProfileScreenLambda57 private constructor(
    val classId: Byte,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    constructor(step: AddMemoryStep, onClick: Function0<*>, flag: Boolean, strings: AndroidAppStrings) :
        this(2, flag, step, onClick, strings)

    constructor(images: ArrayList<*>, flag: Boolean, modeExpanded: MutableState<*>, saving: MutableState<*>) :
        this(3, flag, modeExpanded, saving, images)

    constructor(flag: Boolean, firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>) :
        this(0, flag, firstState, secondState, thirdState)

    constructor(
        flag: Boolean,
        counter: MutableIntState,
        pending: MutableState<*>,
        addMemoryState: MutableState<*>,
    ) : this(1, flag, pending, addMemoryState, counter)

    // classId 1 is a callback taking three strings; the other ids are composable contents drawn by the other invoke.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (classId.toInt()) {
            1 -> {
                val counter = third as MutableIntState
                val pending = first as MutableState<Any?>
                val addMemoryState = second as MutableState<AddMemoryState>
                val contributorName = p1 as String
                val sentAtMillis = p2 as String
                val contributorAccountId = p3 as String?
                if (!flag) {
                    counter.intValue = counter.intValue + 1
                    pending.value = null
                    val value = addMemoryState.value
                    addMemoryState.value = updateMoment(
                        value,
                        contributorName,
                        BrataNoAppLambda12(contributorAccountId, sentAtMillis, 2.toByte()),
                    )
                }
            }
        }
    }

    // The body to draw is chosen by the id set in the constructor that created this instance.
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> {
                val firstState = first as MutableState<Boolean>
                val secondState = second as MutableState<String?>
                val thirdState = third as MutableState<Boolean>
                ProfileDeleteAccountCard(flag, firstState, secondState, thirdState)
            }

            2 -> {
                val step = first as AddMemoryStep
                val onClick = second as Function0<Unit>
                val strings = third as AndroidAppStrings
                if (step != AddMemoryStep.MEDIA) {
                    TextButton(onClick, enabled = flag) {
                        AddMemoryScreenLambda25(strings, 6.toByte())()
                    }
                } else {
                    val showOptions = remember { mutableStateOf(false) }
                    // The Box that holds the options button and its menu.
                    Box {
                        IconButton({ showOptions.value = true }, enabled = flag) {
                            UploadCenterLambda40(strings, 9.toByte())()
                        }
                        val expanded = showOptions.value
                        DropdownMenu(expanded, { showOptions.value = false }) {
                            MapHomeScreenLambda1(1.toByte(), flag)()
                        }
                    }
                }
            }

            3 -> {
                val images = third as ArrayList<*>
                val modeExpanded = first as MutableState<Any?>
                val saving = second as State<Boolean>
                // The Row for the title and the optional button.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val title = stringResource(
                        R.string.shared_links_working,
                        images.size,
                    )
                    val titleMedium = MaterialTheme.typography.titleMedium
                    Text(
                        title,
                        Modifier.weight(1f, true),
                        fontWeight = FontWeight.SemiBold,
                        style = titleMedium,
                    )
                    if (images.size > 1) {
                        val onClick = remember { BrataNoAppLambda21(modeExpanded, 15.toByte()) }
                        TextButton(
                            { onClick() },
                            enabled = flag && !saving.value,
                            content = sharedLinksButtonContent,
                        )
                    }
                }
            }
        }
    }
}
