/*
 * Lays out at most four map callouts beside their pins and returns the ones that fit with their
 * screen rects. The layout method first tries each callout right above its pin and rates that with
 * score. If any of those does not fit, pack fills the free space around the pins with slots, as
 * columns and then as rows, and assign matches slots to callouts by leader length. The consider
 * method keeps a candidate only if it beats both that baseline and the earlier candidate, through
 * the shared Ref holders. The winning rects are written back into each Placed before the plan is
 * built.
 */
package com.bratano.android.features.map

import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

internal object MomentMapPresentation {

    /**
     * The rect starts as the above-pin position, and layout overwrites it with the chosen slot.
     */
    data class Placed(
        val cluster: MomentMapCluster,
        val anchor: MapScreenPoint,
        var rect: MapScreenRect,
    )

    /**
     * The rects list is indexed like the placed list, and null there means the callout is not
     * shown. The free list holds the packed slots the candidate was drawn from.
     */
    data class Arrangement(
        val rects: ArrayList<MapScreenRect?>,
        val free: List<MapScreenRect>,
        val score: Float,
    )

    const val MAX_CALLOUTS = 4

    data class Cell(
        val column: Int,
        val row: Int,
    )

    /** Keeps the candidate if it beats both the current best score (by a margin) and the chosen arrangement. */
    fun consider(
        best: Ref.FloatRef,
        chosen: Ref.ObjectRef<Arrangement?>,
        placed: ArrayList<Placed>,
        density: Float,
        pins: List<MapScreenPoint>,
        pinRadius: Float,
        rects: ArrayList<MapScreenRect?>,
        free: List<MapScreenRect>,
    ) {
        val candidate = score(placed, density, pins, pinRadius, rects)
        /**
         * The margin means a candidate must beat the baseline by more than 0.5. For example, with
         * a baseline of 1200, a candidate of 1199.6 is rejected. A tie with an earlier candidate
         * keeps the earlier one.
         */
        if (candidate < best.element - 0.5f && candidate < (chosen.element?.score ?: Float.POSITIVE_INFINITY)) {
            chosen.element = Arrangement(rects, free, candidate)
        }
    }

    /**
     * Lower is better: leader length plus penalties for leaders crossing other callouts,
     * crossing each other, passing close to other pins, and for callouts left unplaced.
     */
    fun score(
        placed: ArrayList<Placed>,
        density: Float,
        pins: List<MapScreenPoint>,
        pinRadius: Float,
        rects: ArrayList<MapScreenRect?>,
    ): Float {
        var total = 0f
        placed.forEachIndexed { index, item ->
            val rect = rects[index]
            if (rect != null) {
                val center = rect.center
                val anchor = item.anchor
                // The base cost is the leader length, from the callout centre to its pin.
                total += distance(center, anchor)
                for (other in placed.indices) {
                    if (other == index) continue
                    val otherRect = rects[other] ?: continue
                    // This is checked for each ordered pair, so one leader can be charged once for
                    // each callout it passes through.
                    if (segmentCrossesRect(center, anchor, otherRect)) {
                        total += 10000f * density
                    }
                    // The test other > index counts each pair of crossing leaders only once.
                    if (other > index && segmentsCross(center, anchor, otherRect.center, placed[other].anchor)) {
                        total += 5000f * density
                    }
                }
                for (pin in pins) {
                    // The callout's own pin is skipped. Any other pin within three quarters of a
                    // pin radius of the leader adds a penalty.
                    if (pin != anchor && distanceToSegment(pin, center, anchor) < 0.75f * pinRadius) {
                        total += 1000f * density
                    }
                }
            } else {
                // Unplaced callouts cost more the earlier they come in the list.
                total += (placed.size - index) * 150f * density + 1500f * density
            }
        }
        return total
    }

    /**
     * Minimum-cost assignment (Hungarian algorithm) of rows to columns.
     * Returns (row, column) pairs; with more rows than columns it solves the transposed matrix.
     */
    fun assign(costs: ArrayList<List<Double>>): List<Pair<Int, Int>> {
        val rows = costs.size
        val columns = costs.firstOrNull()?.size ?: 0
        if (rows == 0 || columns == 0) return emptyList()
        // The main loop needs no more rows than columns, so that every row can be matched. For a
        // wide matrix the pairs are swapped back after solving the transposed one.
        if (rows > columns) {
            val transposed = ArrayList<List<Double>>(columns)
            for (column in 0 until columns) {
                transposed += costs.map { it[column] }
            }
            return assign(transposed).map { (row, column) -> column to row }
        }

        // The arrays are 1-based, and index 0 is a virtual column that holds the row being
        // inserted. The match array gives the row held by each column, and way records the
        // previous column on the shortest alternating path.
        val rowPotential = DoubleArray(rows + 1)
        val columnPotential = DoubleArray(columns + 1)
        val match = IntArray(columns + 1)
        val way = IntArray(columns + 1)
        for (row in 1..rows) {
            match[0] = row
            val minReduced = DoubleArray(columns + 1) { Double.POSITIVE_INFINITY }
            val used = BooleanArray(columns + 1)
            var column = 0
            do {
                used[column] = true
                val matchedRow = match[column]
                var delta = Double.POSITIVE_INFINITY
                var nextColumn = 0
                for (j in 1..columns) {
                    if (!used[j]) {
                        // This is the reduced cost under the current potentials. It is never
                        // negative for rows that are already matched.
                        val reduced = costs[matchedRow - 1][j - 1] - rowPotential[matchedRow] - columnPotential[j]
                        if (reduced < minReduced[j]) {
                            minReduced[j] = reduced
                            way[j] = column
                        }
                        // Delta is the smallest reduced cost among the columns not yet reached,
                        // and nextColumn is where that minimum lies.
                        if (minReduced[j] < delta) {
                            delta = minReduced[j]
                            nextColumn = j
                        }
                    }
                }
                // Shifting the potentials by delta keeps the reduced costs of used pairs at zero
                // and brings at least one new column down to zero.
                for (j in 0..columns) {
                    if (used[j]) {
                        rowPotential[match[j]] += delta
                        columnPotential[j] -= delta
                    } else {
                        minReduced[j] -= delta
                    }
                }
                column = nextColumn
            } while (match[column] != 0)
            // Augment along the alternating path back to the virtual column 0.
            while (true) {
                val previous = way[column]
                match[column] = match[previous]
                if (previous == 0) break
                column = previous
            }
        }

        // Columns left with no row are dropped, so with more columns than rows the result has one
        // pair per row.
        return (1..columns).mapNotNull { column ->
            match[column].takeIf { it != 0 }?.let { row -> (row - 1) to (column - 1) }
        }
    }

    fun distance(a: MapScreenPoint, b: MapScreenPoint): Float = hypot(a.x - b.x, a.y - b.y)

    /** Where a callout of [CALLOUT_WIDTH] by [CALLOUT_HEIGHT] dp sits right above its pin at [anchor]. */
    fun above(anchor: MapScreenPoint, density: Float): MapScreenRect {
        // The rect starts 60 dp left of the anchor and 65 dp above it.
        val left = anchor.x - 60f * density
        val top = anchor.y - 65f * density
        return MapScreenRect(left, top, left + CALLOUT_WIDTH * density, top + CALLOUT_HEIGHT * density)
    }

    /**
     * Lays out callouts for the first [MAX_CALLOUTS] groups whose pins are inside [bounds]: each above its pin when
     * those fit without overlapping; otherwise in free slots packed around the pins (in columns or in rows),
     * assigned to the groups by leader length, keeping whichever arrangement scores best.
     */
    fun layout(anchored: List<Pair<MomentMapCluster, MapScreenPoint>>, bounds: MapScreenRect, density: Float): MomentOverlayPlan {
        // The pins list covers every anchored point, even those outside the bounds. All of them
        // count as obstacles and leader penalties.
        val pinRadius = PIN_SIZE / 2f * density
        val pins = anchored.map { it.second }
        // The input order is kept, because the score charges more for leaving out earlier
        // callouts.
        val placed = ArrayList(
            anchored
                .filter { (_, point) -> point.x in bounds.left..bounds.right && point.y in bounds.top..bounds.bottom }
                .take(MAX_CALLOUTS)
                .map { (cluster, point) -> Placed(cluster, point, above(point, density)) },
        )
        if (placed.isEmpty()) return MomentOverlayPlan(emptyList(), emptyList())
        // An above-pin rect is kept only if it lies wholly inside the bounds and overlaps no other
        // callout's above-pin rect. When two of them conflict, both are dropped.
        val rects = ArrayList<MapScreenRect?>(placed.map { item ->
            item.rect.takeIf { rect ->
                rect.left >= bounds.left && rect.top >= bounds.top && rect.right <= bounds.right && rect.bottom <= bounds.bottom &&
                    placed.none { other -> other !== item && overlaps(rect, other.rect) }
            }
        })
        // This baseline score includes the penalties for the callouts dropped above.
        val best = Ref.FloatRef().apply { element = score(placed, density, pins, pinRadius, rects) }
        val chosen = Ref.ObjectRef<Arrangement?>()
        if (rects.any { it == null }) {
            // Each pin is blocked as a square of side equal to the pin size.
            val obstacles = ArrayList(pins.map { MapScreenRect(it.x - pinRadius, it.y - pinRadius, it.x + pinRadius, it.y + pinRadius) })
            // The value true packs the slots in columns and false packs them in rows, with an 8 dp
            // gap.
            for (columns in listOf(true, false)) {
                val free = pack(bounds, obstacles, CALLOUT_WIDTH * density, CALLOUT_HEIGHT * density, 8f * density, columns)
                if (free.isEmpty()) continue
                // The cost matrix has a row for each callout and a column for each slot, and each
                // cost is the distance from the slot centre to the pin.
                val costs = ArrayList(placed.map { item -> free.map { slot -> distance(slot.center, item.anchor).toDouble() } })
                val assigned = ArrayList<MapScreenRect?>(List(placed.size) { null })
                // With fewer slots than callouts, some rows stay unmatched and remain null.
                assign(costs).forEach { (row, column) -> assigned[row] = free[column] }
                consider(best, chosen, placed, density, pins, pinRadius, assigned, free)
            }
        }
        // If no packed arrangement won, the above-pin rects are used, nulls included.
        val result = chosen.element?.rects ?: rects
        placed.forEachIndexed { index, item -> result[index]?.let { item.rect = it } }
        // Callouts with no rect are left out, and the two lists stay in step by index.
        val shown = placed.indices.filter { result[it] != null }
        return MomentOverlayPlan(shown.map { placed[it].cluster }, shown.map { placed[it].rect })
    }

    private fun overlaps(a: MapScreenRect, b: MapScreenRect): Boolean =
        a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom

    fun distanceToSegment(point: MapScreenPoint, start: MapScreenPoint, end: MapScreenPoint): Float {
        val dx = end.x - start.x
        val dy = end.y - start.y
        val lengthSquared = dy * dy + dx * dx
        // This projects the point onto the segment and clamps the result to the segment's ends. A
        // zero-length segment measures the distance to start. For example, the point (5,5) against
        // the segment (0,0)–(10,0) gives t = 0.5, the closest point (5,0), and a distance of 5.
        val t = if (lengthSquared == 0f) 0f else ((point.x - start.x) * dx + (point.y - start.y) * dy) / lengthSquared
        val clamped = t.coerceIn(0f, 1f)
        return hypot(point.x - (dx * clamped + start.x), point.y - (clamped * dy + start.y))
    }

    /**
     * Fills the free space of [bounds] around [obstacles] with evenly spread slots of the given size,
     * lane by lane. With [columns] false the lanes run as rows instead of columns.
     */
    fun pack(
        bounds: MapScreenRect,
        obstacles: ArrayList<MapScreenRect>,
        width: Float,
        height: Float,
        gap: Float,
        columns: Boolean,
    ): List<MapScreenRect> {
        // Rows are packed as columns of the transposed geometry.
        fun flip(rect: MapScreenRect): MapScreenRect =
            if (columns) rect else MapScreenRect(rect.top, rect.left, rect.bottom, rect.right)

        // When packing rows, flip swaps x and y, so row lanes are worked as columns. Each slot is
        // flipped back at the end.
        val area = flip(bounds)
        val across = if (columns) width else height
        val along = if (columns) height else width
        val blocked = obstacles.map { flip(it) }
        val bottom = area.bottom
        // For example, a width of 300, an across size of 120 and a gap of 8 give floor(308/128) =
        // 2 lanes. The step is then 180, so the lanes sit at the left and right edges.
        val laneCount = floor((area.width + gap) / (across + gap)).toInt()
        if (laneCount < 1) return emptyList()
        val step = if (laneCount == 1) 0f else (area.width - across) / (laneCount - 1)
        val result = ArrayList<MapScreenRect>()
        for (lane in 0 until laneCount) {
            // A single lane is centred.
            val laneLeft = if (laneCount == 1) (area.width - across) / 2f + area.left else lane * step + area.left
            // These are the obstacles that overlap the lane across its width, as spans along the
            // lane sorted by start.
            val spans = blocked
                .filter { it.left < laneLeft + across && it.right > laneLeft }
                .map { it.top to it.bottom }
                .sortedBy { it.first }
            var cursor = area.top
            val openings = ArrayList<Pair<Float, Float>>()
            for ((start, end) in spans) {
                if (start > cursor) {
                    openings += cursor to min(start, bottom)
                }
                // Taking the max with the cursor merges spans that overlap or nest.
                cursor = max(cursor, end)
            }
            if (cursor < bottom) {
                openings += cursor to bottom
            }
            for ((start, end) in openings) {
                val length = end - start
                // For example, an opening of 200 with an along size of 50 and a gap of 8 holds
                // floor(208/58) = 3 slots.
                val count = floor((length + gap) / (along + gap)).toInt()
                if (count > 0) {
                    val used = count * along
                    // The spare space is spread evenly, but never less than the gap and never more
                    // than a third of a slot. In the example above the spacing is 12.5 and the
                    // first offset is start + 12.5, so the slots are centred in the opening.
                    val spacing = min(max(gap, (length - used) / (count + 1)), along / 3f)
                    var offset = (length - ((count - 1) * spacing + used)) / 2f + start
                    repeat(count) {
                        result += flip(MapScreenRect(laneLeft, offset, laneLeft + across, offset + along))
                        offset += along + spacing
                    }
                }
            }
        }
        return result
    }

    /** Liang–Barsky clipping: true if the segment from [start] to [end] touches [rect]. */
    internal fun segmentCrossesRect(start: MapScreenPoint, end: MapScreenPoint, rect: MapScreenRect): Boolean {
        val dx = end.x - start.x
        val dy = end.y - start.y
        var exit = 1f
        var enter = 0f
        // Each pair is a direction term and a distance to one rect edge.
        val edges = listOf(
            -dx to start.x - rect.left,
            dx to rect.right - start.x,
            -dy to start.y - rect.top,
            dy to rect.bottom - start.y,
        )
        for ((p, q) in edges) {
            if (p == 0f) {
                // A segment parallel to an edge and outside it cannot meet the rect.
                if (q < 0f) return false
            } else {
                val ratio = q / p
                if (p < 0f) {
                    enter = max(enter, ratio)
                } else {
                    exit = min(exit, ratio)
                }
                // Enter and exit bound the part of the segment inside the rect, within 0 to 1.
                // Touching the rect counts, because only an empty range returns false.
                if (enter > exit) return false
            }
        }
        return true
    }

    /** True if segments a–b and c–d properly cross each other. */
    internal fun segmentsCross(a: MapScreenPoint, b: MapScreenPoint, c: MapScreenPoint, d: MapScreenPoint): Boolean {
        fun side(p: MapScreenPoint, q: MapScreenPoint, r: MapScreenPoint): Float {
            // The sign of the cross product tells which side of line p–q the point r lies on.
            val cross = (r.y - p.y) * (q.x - p.x) - (r.x - p.x) * (q.y - p.y)
            return when {
                cross > 0f -> 1f
                cross < 0f -> -1f
                else -> 0f
            }
        }
        // Both products must be strictly negative, so segments that only touch or are collinear do
        // not count.
        return side(a, b, c) * side(a, b, d) < 0f && side(c, d, a) * side(c, d, b) < 0f
    }
}
