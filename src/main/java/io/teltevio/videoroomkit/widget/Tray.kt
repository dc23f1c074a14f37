/*
 * Shows a tray of placeholder spaces for call participants and an optional screen share, picking
 * the placeholder set from the latest Snapshot of remote clients and share. setScreenShare updates
 * snapshotState, and a coroutine pipeline started in init turns each snapshot into removals from
 * userSlots, a SlotLayout from slotLayoutOf and the share panel's visibility. Slots dropped for
 * departed clients are queued in their SlotMap's recycled list. setMainSpeaker flags the user slot
 * whose participant has the given uuid.
 */
package io.teltevio.videoroomkit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalroro.kakaowork.R
import com.draroria.sdk.RemonClient

import com.jalroro.kakaowork.common.util.throttleLatest
import core.videoroom.kit.databinding.VideoroomkitTrayBinding
import core.videoroom.kit.helper.appLabel
import core.videoroom.kit.helper.memoize
import core.videoroom.kit.model.session.ScreenShareInfo
import core.videoroom.kit.widget.BaseSlot
import core.videoroom.kit.widget.ViewContextElement

import io.teltevio.videoroomkit.entity.ChannelId
import io.teltevio.videoroomkit.entity.Hands
import io.teltevio.videoroomkit.entity.MeetUuid
import io.teltevio.videoroomkit.entity.Participant

import java.util.LinkedHashMap
import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transformLatest

class Tray @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val ZERO = 0
    }

    /**
     * SupervisorJob keeps one failing coroutine in this scope from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + ViewContextElement(this))


    private val binding: VideoroomkitTrayBinding

    private val userSlots = SlotMap(context, ::UserSlot)
    /**
     * Each share slot reads onClickShareExtend at click time, so a handler assigned later still
     * takes effect.
     */
    private val screenShareSlots = SlotMap(context) { slotContext ->
        ScreenShareSlot(slotContext).apply {
            setOnClickListener { view -> onClickShareExtend(view) }
        }
    }
    private val participants = mutableMapOf<ChannelId, Participant>()

    /**
     * StateFlow ignores a value equal to the current one, and Snapshot is a data class, so an
     * equal snapshot starts no pass.
     */
    private val snapshotState = MutableStateFlow(Snapshot())

    var onClickShareExtend: (View) -> Unit = {}

    /**
     * Read once when init builds the pipeline, so later changes don't alter the interval.
     */
    private var throttleMillis: Long = 1000L

    val deliverLink: Button
        get() = binding.videoroomkitDeliverLink

    val shareLink: Button
        get() = binding.videoroomkitShareLink

    /**
     * Latest raised hands; an equal list does not emit again.
     */
    private val handsUpState = MutableStateFlow<List<Hands>>(emptyList())

    init {
        LayoutInflater.from(context).inflate(R.layout.videoroomkit_tray, this)

        // Every view of the layout is required; a missing one fails with its resource name.
        fun <T : View> requireView(id: Int): T = findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        // Arguments are positional, so their order must match VideoroomkitTrayBinding's
        // constructor; inflate above attached the layout to this, so the lookups find its views.
        binding = VideoroomkitTrayBinding(
            this,
            requireView(R.id.__videoroomkit_bottom_square),
            requireView(R.id.__videoroomkit_bottom_square_half),
            requireView(R.id.__videoroomkit_horizontal_center),
            requireView(R.id.__videoroomkit_vertical_center),
            requireView(R.id.__videoroomkit_vertical_one_third),
            requireView(R.id.__videoroomkit_vertical_two_third),
            requireView(R.id.videoroomkit_deliver_link),
            requireView(R.id.videoroomkit_placeholder_1of2),
            requireView(R.id.videoroomkit_placeholder_1of4),
            requireView(R.id.videoroomkit_placeholder_1of4_share),
            requireView(R.id.videoroomkit_placeholder_1of6),
            requireView(R.id.videoroomkit_placeholder_2of2),
            requireView(R.id.videoroomkit_placeholder_2of4),
            requireView(R.id.videoroomkit_placeholder_2of4_share),
            requireView(R.id.videoroomkit_placeholder_2of6),
            requireView(R.id.videoroomkit_placeholder_3of4),
            requireView(R.id.videoroomkit_placeholder_3of4_share),
            requireView(R.id.videoroomkit_placeholder_3of6),
            requireView(R.id.videoroomkit_placeholder_4of4),
            requireView(R.id.videoroomkit_placeholder_4of4_share),
            requireView(R.id.videoroomkit_placeholder_4of6),
            requireView(R.id.videoroomkit_placeholder_5of6),
            requireView(R.id.videoroomkit_placeholder_6of6),
            requireView(R.id.videoroomkit_placeholder_share_with_2),
            requireView(R.id.videoroomkit_placeholder_share_with_4),
            requireView(R.id.videoroomkit_share_link),
            requireView(R.id.videoroomkit_share_panel),
            requireView(R.id.videoroomkit_use_dec),
        )
        deliverLink.text =
            context.getString(R.string.videoroomkit_share_link_to_this_app, appLabel(context))

        // Remote clients of the previously handled snapshot.
        var previousClients = emptyList<Pair<ChannelId, RemonClient>>()
        // The scan pairs each snapshot with the previous one, seeded with two empty snapshots, and
        // flatMapLatest passes on only the current one, so the first snapshots seen are empty. The
        // result goes through throttleLatest with throttleMillis.
        snapshotState
            .scan(Snapshot() to Snapshot()) { (_, previous), current -> previous to current }
            .flatMapLatest { (_, current) -> flowOf(current) }
            .throttleLatest(this::throttleMillis.get())
            .onEach { snapshot ->
                previousClients
                    .filterNot { it in snapshot.remonClients }
                    .forEach { (channelId, _) ->
                        userSlots.remove(channelId)?.let(userSlots.recycled::add)
                    }
                // The removal above compares whole pairs, so a kept ChannelId with a new
                // RemonClient also loses its slot: previous [(A,a),(B,b)] and current [(A,a)] move
                // B's slot to recycled, and if B had no slot nothing is queued. Storing the
                // current list makes the next snapshot compare against it.
                previousClients = snapshot.remonClients
            }
            .transformLatest { snapshot ->
                emit(slotLayoutOf(snapshot.screenShare != null, snapshot.remonClients.size))
            }
            .onEach { layout ->
                binding.videoroomkitSharePanel.visibility =
                    if (layout.showSharePanel) View.VISIBLE else View.GONE
            }
            .launchIn(scope)
    }

    // Placeholder arrangement for (screen share shown, number of users), cached per input.
    private val slotLayoutOf: (Boolean, Int) -> SlotLayout = { hasScreenShare: Boolean, count: Int ->
        when {
            // Order matters: any screen share outranks user count. With a share and up to 2 users,
            // two share placeholders sit beside share_with_2; with 3 or more, four are used even
            // past 4 users.
            hasScreenShare && count <= 2 -> SlotLayout(
                binding.videoroomkitPlaceholderShareWith2,
                arrayOf(
                    binding.videoroomkitPlaceholder1of4Share,
                    binding.videoroomkitPlaceholder2of4Share,
                ),
            )
            hasScreenShare -> SlotLayout(
                binding.videoroomkitPlaceholderShareWith4,
                arrayOf(
                    binding.videoroomkitPlaceholder1of4Share,
                    binding.videoroomkitPlaceholder2of4Share,
                    binding.videoroomkitPlaceholder3of4Share,
                    binding.videoroomkitPlaceholder4of4Share,
                ),
            )
            // Without a share, 0 or 1 user gets one placeholder, and only this case shows the
            // share panel.
            count <= 1 -> SlotLayout(
                null,
                arrayOf(binding.videoroomkitPlaceholder1of2),
                showSharePanel = true,
            )
            count == 2 -> SlotLayout(
                null,
                arrayOf(
                    binding.videoroomkitPlaceholder1of2,
                    binding.videoroomkitPlaceholder2of2,
                ),
            )
            // 3 or 4 users get the quarter grid; 5 or more get the six-placeholder grid, which
            // never offers more than six slots.
            count <= 4 -> SlotLayout(
                null,
                arrayOf(
                    binding.videoroomkitPlaceholder1of4,
                    binding.videoroomkitPlaceholder2of4,
                    binding.videoroomkitPlaceholder3of4,
                    binding.videoroomkitPlaceholder4of4,
                ),
            )
            else -> SlotLayout(
                null,
                arrayOf(
                    binding.videoroomkitPlaceholder1of6,
                    binding.videoroomkitPlaceholder2of6,
                    binding.videoroomkitPlaceholder3of6,
                    binding.videoroomkitPlaceholder4of6,
                    binding.videoroomkitPlaceholder5of6,
                    binding.videoroomkitPlaceholder6of6,
                ),
            )
        }
    }.memoize(LinkedHashMap())


    /**
     * Keeps the current clients and replaces only the share; null clears it, switching later
     * passes to the grids without a share.
     */
    fun setScreenShare(screenShare: Pair<RemonClient, ScreenShareInfo>?) {
        snapshotState.value = snapshotState.value.copy(screenShare = screenShare)
    }

    fun setHandsUp(handsUps: List<Hands>) {
        handsUpState.value = handsUps
    }

    /**
     * A slot is flagged only if uuid is non-null and equals its participant's uuid, so null clears
     * every flag and slots sharing that uuid are all flagged; share slots are untouched.
     */
    fun setMainSpeaker(uuid: MeetUuid?) {
        userSlots.values.forEach { slot: UserSlot ->
            val userUuid = uuid?.takeIf {
                slot.participant?.uuid == uuid
            }
            slot.setMainSpeaker(uuid != null && userUuid != null)
        }
    }

    /**
     * Its equality drives both StateFlow deduplication and the departed-client check.
     */
    data class Snapshot(
        val remonClients: List<Pair<ChannelId, RemonClient>> = emptyList(),
        val screenShare: Pair<RemonClient, ScreenShareInfo>? = null,
    )


    /**
     * Delegates to a fresh mutableMapOf, so iteration follows insertion order; also holds the
     * context and factory for its slot type.
     */
    class SlotMap<S : BaseSlot> constructor(
        val context: Context,
        val newSlot: (Context) -> S,
    ) : MutableMap<ChannelId, S> by mutableMapOf() {

        /**
         * Slots taken out of the map, appended in removal order.
         */
        val recycled = LinkedList<S>()
    }

    /**
     * screenShare is null for layouts without a share; slots holds 1, 2, 4 or 6 placeholders in
     * the order slotLayoutOf lists them.
     */
    class SlotLayout(
        val screenShare: Space?,
        val slots: Array<Space>,
        val showSharePanel: Boolean = false,
    )

}
