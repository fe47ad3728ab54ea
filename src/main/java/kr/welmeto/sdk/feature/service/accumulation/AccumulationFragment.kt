/*
 * Shows the accumulation list held by the activity-scoped ServiceViewModel inside this fragment's
 * view. The view binding lives only from onCreateView to onDestroyView, and initialize runs after
 * the view exists to apply the configured background, set the title and fill the list. When the
 * list is empty, no adapter is attached and the empty-state text keeps its layout visibility.
 */
package kr.welmeto.sdk.feature.service.accumulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.databinding.FragmentAccumulationBinding
import kr.welmeto.sdk.feature.service.ServiceAdapter
import kr.welmeto.sdk.feature.service.ServiceViewModel

internal class AccumulationFragment : Fragment() {
    private var _binding: FragmentAccumulationBinding? = null
    /**
     * Throws IllegalStateException with the given message if used before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = checkNotNull(_binding) { "FragmentAccumulationBinding 초기화 에러" }
    /**
     * Lazy, so the adapter is built on first use and the same instance is reused if the view is
     * recreated.
     */
    private val serviceAdapter: ServiceAdapter by lazy {
        setServiceAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Scoped to the host activity, so this fragment reads the same ViewModel instance as the
     * activity and its other fragments.
     */
    private val serviceViewModel: ServiceViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccumulationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    private fun initialize() {
        binding.clAccumulationContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())
        binding.tvAccumilationTitle.setText(serviceViewModel.information)
        loadAccumulation()
    }

    private fun loadAccumulation() {
        // An empty list returns here, so the empty-state text stays as laid out and the
        // RecyclerView gets no adapter.
        if (serviceViewModel.accumulations.isEmpty()) return
        binding.tvServiceEmptyAccumulation.visibility = View.GONE
        binding.rvServiceAccumulation.apply {
            adapter = serviceAdapter.apply {
                submitList(serviceViewModel.accumulations)
            }
        }
    }

    private fun setServiceAdapter(): ServiceAdapter {
        return ServiceAdapter(
            isCampaign = false,
            onClick = {})
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no destroyed views; later binding access throws.
        _binding = null
    }
}
