/*
 * Renders one child's card: the name, the birth date in the app's date format, and an age computed
 * from the birth date to today. When the profile's collections snapshot allows editing, it also
 * shows edit and remove buttons. These buttons only write into MutableState holders that the
 * caller passes in, so another part of the screen reacts to them. Edit fills the shared draft
 * fields from this child, and remove only records which child was picked.
 */
package com.bratano.android.features.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.i18n.formatDate

import java.time.LocalDate
import java.time.Period

@Composable
fun ChildItemContent(
    strings: AndroidAppStrings,
    child: Child,
    content: MutableState<ProfileContent>,
    mutationsAllowed: Boolean,
    editContentDescription: String,
    removeContentDescription: String,
    isMutating: MutableState<Boolean>,
    editingChild: MutableState<Child?>,
    isAddingChild: MutableState<Boolean>,
    draftName: MutableState<String>,
    draftBirthDate: MutableState<LocalDate?>,
    mutationError: MutableState<String?>,
    removingChild: MutableState<Child?>,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The birth date is read once here and used for both the "born" line and the age
        // calculation below.
        val birthDate = child.birthDate
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                val displayName = child.displayName
                Text(
                    text = displayName,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = stringResource(R.string.profile_born, formatDate(strings, birthDate)),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // LocalDate.now() uses the system default time zone and is read again on every
            // recomposition.
            val referenceDate = LocalDate.now()
            // A birth date in the future is treated as an age of zero.
            val date =
                if (birthDate.isAfter(referenceDate)) {
                    referenceDate
                } else {
                    birthDate
                }
            // Period.between splits the gap into years, months and days, and the days are ignored.
            // For example, 14 months gives years 1 and months 2.
            val period =
                Period.between(date, referenceDate)
            val age =
                when {
                    // Under one year, only months are shown. A newborn or a future birth date
                    // shows 0 months.
                    period.years == 0 ->
                        strings.plural(R.plurals.profile_age_months, period.months)

                    // An exact number of whole years, such as 3 years and 0 months, shows years
                    // only. Anything else falls through to the combined string.
                    period.months == 0 ->
                        strings.plural(R.plurals.profile_age_years, period.years)

                    else ->
                        strings.get(
                            R.string.profile_age_years_months,
                            period.years,
                            period.months,
                        )
                }
            Text(text = age)
        }
        val collections: CollectionsSnapshot? = content.value.collections
        // If the snapshot is null because it has not loaded, or if canEdit is false, no buttons
        // are shown.
        if (collections != null && collections.canEdit) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Pressing this turns off adding mode, so the add and edit forms are not both
                // active. It fills the drafts from this child and clears any error left from an
                // earlier attempt.
                TextButton(
                    onClick = {
                        editingChild.value = child
                        isAddingChild.value = false
                        draftName.value = child.displayName
                        draftBirthDate.value = child.birthDate
                        mutationError.value = null
                    },
                    modifier =
                        Modifier.semantics {
                            contentDescription = editContentDescription
                        },
                    enabled = mutationsAllowed && !isMutating.value,
                ) {
                    Text(text = stringResource(R.string.profile_edit))
                }
                // Remove only sets removingChild, and acting on it is left to whoever observes
                // that state. It uses the same enabled rule as edit, so neither button can be used
                // while a mutation is running.
                TextButton(
                    onClick = { removingChild.value = child },
                    modifier =
                        Modifier.semantics {
                            contentDescription = removeContentDescription
                        },
                    enabled = mutationsAllowed && !isMutating.value,
                ) {
                    Text(text = stringResource(R.string.profile_remove))
                }
            }
        }
    }
}
