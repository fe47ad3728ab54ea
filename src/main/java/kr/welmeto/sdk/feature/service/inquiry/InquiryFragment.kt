/*
 * Hosts an inquiry form inside ServiceActivity and styles it from WelmeTo.uikitConfig. Field
 * values go to InquiryViewModel on send, and the screen reacts only to the states it collects from
 * inquiryState, mapping each state to a progress toggle, a toast or closing the activity. Campaign
 * choice goes out to CampaignActivity with lists taken from the activity-scoped ServiceViewModel,
 * and the pick comes back through campaignResultLauncher, which updates the label and the view
 * model's product ids. The view binding exists only between onCreateView and onDestroyView.
 */
package kr.welmeto.sdk.feature.service.inquiry

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.extension.setOnSingleClickListener
import kr.welmeto.sdk.core.common.extension.showToast
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.databinding.FragmentInquiryBinding
import kr.welmeto.sdk.feature.service.ServiceActivity
import kr.welmeto.sdk.feature.service.ServiceViewModel
import kr.welmeto.sdk.feature.service.campaign.CampaignActivity

/**
 * Inquiry화면 Fragment 클래스.
 *
 */
class InquiryFragment : Fragment() {
    /**
     * Holds the binding only while the view exists; it is null before onCreateView and after
     * onDestroyView.
     */
    private var _binding: FragmentInquiryBinding? = null
    /**
     * Any access outside the view's lifetime fails with IllegalStateException instead of a null
     * pointer, so callers such as the result callback rely on the view being present.
     */
    private val binding get() = _binding ?: error("FragmentInquiryBinding 초기화 에러")
    /**
     * Scoped to this fragment, so form state is dropped when the fragment is destroyed.
     */
    internal val inquiryViewModel by viewModels<InquiryViewModel>()
    /**
     * Shared with the host activity; it supplies the campaign list and information passed to
     * CampaignActivity.
     */
    private val serviceViewModel by activityViewModels<ServiceViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view returned here is what _binding keeps until onDestroyView clears it.
        _binding = FragmentInquiryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    //공통 초기화 함수
    private fun initialize() {
        //listener
        observeInquiryState()
        // Runs after the observer is set up, so a state emitted by the first send is already being
        // collected.
        clickListener()
        //init
        setConfig()
    }

    //block 중복 클릭 금지
    private fun clickListener() = with(binding) {
        //campaign
        tvInquiryCampaign.setOnSingleClickListener {
            // The picked campaign comes back through campaignResultLauncher, not as a return value
            // here.
            val intent = Intent(requireActivity(), CampaignActivity::class.java)
            // Wrapped in a new ArrayList so the extra is stored as an ArrayList whatever list type
            // allList is.
            intent.putExtra(CampaignActivity.EXTRA_ALL_LIST, ArrayList(serviceViewModel.allList))
            intent.putExtra(CampaignActivity.EXTRA_INFORMATION, serviceViewModel.information)
            // 캠페인을 선택한 후 돌아오는 결과 값을 받음
            campaignResultLauncher.launch(intent)
        }
        //send
        tvInquirySend.setOnSingleClickListener {
            // The label text, not an id, is sent as the campaign; the ids chosen earlier were
            // already stored through setProductData. The outcome reaches this screen only through
            // inquiryState.
            inquiryViewModel.sendInquiry(
                tvInquiryCampaign.text.toString(),
                etInquiryName.text.toString(),
                etInquiryPhone.text.toString(),
                etInquiryEmail.text.toString(),
                etInquiryContents.text.toString(),
                cbInquiryAgree.isChecked
            )
        }
        //privacy
        tvInquiryPrivacy1.setOnSingleClickListener {
            // Opens the privacy page in whatever app handles ACTION_VIEW for that URI.
            val url = getString(R.string.privacy_url)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    //UI를 설정하는 함수
    private fun setConfig() = with(binding) {
        // Every color below comes from the shared uikitConfig strings through toColor, so the
        // screen follows the SDK theme.
        clInquiryContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())

        tvInquiryCampaignTitle.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryName.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryEmail.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryPhone.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryContent.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())

        cbInquiryAgree.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        // Must come after the base text color is set, because it replaces tvInquiryPrivacy1's text
        // with a span that colors only part of it.
        fillTargetWord()

        tvInquiryPrivacy1.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryPrivacy2.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        tvInquiryPrivacy3.setTextColor(WelmeTo.uikitConfig.itemFontColor.toColor())
        //button
        tvInquirySend.backgroundTintList =
            ColorStateList.valueOf(WelmeTo.uikitConfig.titleTabColor.toColor())
        tvInquirySend.setTextColor(WelmeTo.uikitConfig.titleFontColor.toColor())
        //checkbox
        val colorState = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(WelmeTo.uikitConfig.titleTabColor.toColor(), "#BDBDBD".toColor())
        )
        // Checked boxes use titleTabColor and unchecked ones grey; -state_checked matches the
        // not-checked case, and the first matching row wins.
        binding.cbInquiryAgree.buttonTintList = colorState
    }

    //InquiryState 상태 observe
    private fun observeInquiryState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled and
            // restarted as it leaves and re-enters that state, so no toast is shown while the
            // screen is hidden.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                inquiryViewModel.inquiryState.collect {
                    handleInquiryUiState(it)
                }
            }
        }
    }

    //Inquiry 상태에 따른 UI 변경
    internal fun handleInquiryUiState(inquiryUiState: InquiryViewModel.InquiryUiState) {
        // Loading and Finish bracket a request by showing and hiding the host's progress; both
        // casts require the host to be ServiceActivity.
        when (inquiryUiState) {
            is InquiryViewModel.InquiryUiState.Loading -> {
                (requireActivity() as ServiceActivity).showProgress()
            }

            is InquiryViewModel.InquiryUiState.Inquiry -> {
                // Success closes the whole host activity, not just this fragment.
                successInquiry()
            }

            is InquiryViewModel.InquiryUiState.Failed ->
                requireActivity().showToast(inquiryUiState.message)

            is InquiryViewModel.InquiryUiState.InputErrorName -> {
                requireActivity().showToast(
                    getString(R.string.inquiry_input_error_name)
                )
            }

            is InquiryViewModel.InquiryUiState.InputErrorInquiry -> {
                requireActivity().showToast(
                    getString(R.string.inquiry_input_error_inquiry)
                )
            }

            is InquiryViewModel.InquiryUiState.InputErrorCampaign -> {
                requireActivity().showToast(
                    getString(R.string.inquiry_input_error_campaign)
                )
            }

            is InquiryViewModel.InquiryUiState.InputErrorEmail -> {
                requireActivity().showToast(
                    getString(R.string.inquiry_input_error_email)
                )
            }

            is InquiryViewModel.InquiryUiState.InputErrorPhone -> {
                requireActivity().showToast(
                    getString(R.string.inquiry_input_error_phone)
                )
            }

            is InquiryViewModel.InquiryUiState.InputErrorPrivacy -> {
                requireActivity().showToast(
                    getString(R.string.inquiry_privacy_not_agree)
                )
            }

            is InquiryViewModel.InquiryUiState.InputErrorPhoneRegex -> {
                requireActivity().showToast(
                    getString(R.string.regex_phone_error)
                )
            }

            is InquiryViewModel.InquiryUiState.InputErrorEmailRegex -> {
                requireActivity().showToast(
                    getString(R.string.regex_email_error)
                )
            }

            is InquiryViewModel.InquiryUiState.Exception ->
                requireActivity().showToast(
                    getString(R.string.check_network_state)
                )

            is InquiryViewModel.InquiryUiState.ConnectionError -> {
                requireActivity().showToast(
                    getString(R.string.check_internet)
                )
            }

            is InquiryViewModel.InquiryUiState.Finish -> {
                (requireActivity() as ServiceActivity).hideProgress()
            }
        }
    }

    //문의 접수에 성공했을 경우
    private fun successInquiry() {
        requireActivity().run {
            showToast(getString(R.string.success_inquiry))
            // The toast is shown through the activity just before it finishes.
            finish()
        }
    }

    /**
     * 특정 문자열만 스타일을 변경하기 위한 함수
     */
    private fun fillTargetWord() {
        val first = getString(R.string.privacy_agreement_2)
        val second = getString(R.string.privacy_agreement_3)
        val spannableString = SpannableString(first)
        // The second string must occur inside the first; if it does not, indexOf gives -1 and the
        // span range is invalid.
        val start = first.indexOf(second)
        // For example, if the second string has length 4 and starts at index 5, the span covers
        // indexes 5 up to, not including, 9.
        val end = start + second.length

        //색상변경
        spannableString.setSpan(
            ForegroundColorSpan(WelmeTo.uikitConfig.titleTabColor.toColor()),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colors only the matched part; the rest keeps the text color set in setConfig.
        binding.tvInquiryPrivacy1.text = spannableString
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is
     * constructed, before it is started, as the Activity Result API requires.
     */
    private val campaignResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding.tvInquiryCampaign.text = result.data?.getStringExtra(ServiceActivity.EXTRA_TITLE)
                // A missing extra gives 0 from getLongExtra's default, and missing data gives 0
                // through the elvis fallback, so a result without EXTRA_TX_ID passes 0 as the
                // third id.
                inquiryViewModel.setProductData(
                    result.data?.getLongExtra(ServiceActivity.EXTRA_EVENT_ID, 0) ?: 0,
                    result.data?.getLongExtra(ServiceActivity.EXTRA_PRODUCT_ID, 0) ?: 0,
                    result.data?.getLongExtra(ServiceActivity.EXTRA_TX_ID, 0) ?: 0
                )
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, since the fragment can outlive its view, for example on the back
        // stack.
        _binding = null
    }
}
