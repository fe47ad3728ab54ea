/*
 * Shows the participation history screen from data held in a ServiceViewModel shared with the host
 * activity. Once the view exists, it paints the background, starts collecting the view model's
 * participation state, and then asks the view model to load every history entry. Each state that
 * arrives either toggles the host activity's progress indicator, fills the title and list, shows
 * the empty message, or raises a toast. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package kr.welmeto.sdk.feature.service.participation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.extension.showToast
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.databinding.FragmentParticipationBinding
import kr.welmeto.sdk.feature.service.ServiceActivity
import kr.welmeto.sdk.feature.service.ServiceAdapter
import kr.welmeto.sdk.feature.service.ServiceViewModel

internal class ParticipationFragment : Fragment() {

    private var _binding: FragmentParticipationBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, when the
     * backing field is null.
     */
    private val binding: FragmentParticipationBinding
        get() = _binding
            ?: error("FragmentParticipationBinding 초기화 에러")
    /**
     * Built once per fragment instance on first use, so the same adapter is reused if the view is
     * recreated.
     */
    private val serviceAdapter by lazy { setServiceAdapter() }
    /**
     * Scoped to the host activity, so this fragment reads the same state and lists as anything
     * else using that activity's ServiceViewModel.
     */
    private val serviceViewModel: ServiceViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentParticipationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialize()
    }

    /**
     * Initialize.
     */
    private fun initialize() {
        binding.clParticipationContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())
        observeParticipationState()
        serviceViewModel.getAllHistory()
    }

    /**
     * Observe participation state.
     */
    private fun observeParticipationState() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed, not when the
        // fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts from scratch
            // when it returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                serviceViewModel.participationState.collect { handleParticipationState(it) }
            }
        }
    }

    /**
     * Handle participation state.
     *
     * @param participationUiState
     */
    private fun handleParticipationState(participationUiState: ServiceViewModel.ServiceUiState) {
        // The Loading and Finish branches cast the host to ServiceActivity, so hosting this
        // fragment in any other activity throws ClassCastException.
        when (participationUiState) {
            is ServiceViewModel.ServiceUiState.Loading ->
                (requireActivity() as ServiceActivity).showProgress()
            is ServiceViewModel.ServiceUiState.PageLoad -> {
                loadParticipation()
            }
            is ServiceViewModel.ServiceUiState.PageEmpty -> pageEmpty()
            is ServiceViewModel.ServiceUiState.Failed -> requireActivity().showToast(participationUiState.message)
            is ServiceViewModel.ServiceUiState.Exception -> requireActivity().showToast(getString(R.string.check_network_state))
            is ServiceViewModel.ServiceUiState.ConnectionError -> requireActivity().showToast(getString(R.string.check_internet))
            is ServiceViewModel.ServiceUiState.Finish ->
                (requireActivity() as ServiceActivity).hideProgress()
            else -> {}
        }
    }

    /**
     * Load participation.
     */
    private fun loadParticipation() {
        with(binding) {
            tvParticipationTitle.text = serviceViewModel.information
            tvServiceEmptyParticipation.visibility = View.GONE
            // Assigns the adapter and submits the view model's current list on every PageLoad
            // state.
            rvServiceParticipation.adapter = serviceAdapter.apply {
                submitList(serviceViewModel.participationList)
            }
        }
    }

    /**
     * Page empty.
     */
    private fun pageEmpty() {
        with(binding) {
            tvServiceEmptyParticipation.visibility = View.VISIBLE
            tvParticipationTitle.text = serviceViewModel.information
        }
    }

    /**
     * Set service adapter.
     *
     * @return [ServiceAdapter]
     */
    private fun setServiceAdapter(): ServiceAdapter {
        // Items do nothing when tapped.
        return ServiceAdapter(onClick = { })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here lets the old view
        // hierarchy be released.
        _binding = null
    }
}
