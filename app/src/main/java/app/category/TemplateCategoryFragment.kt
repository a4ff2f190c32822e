/*
 * Shows the templates of one category in a two-column list, loading them from the remote API or
 * from locally configured categories depending on a remote config flag. retry runs in the view
 * model's scope: it first shows the category passed as the "item" argument, then replaces it with
 * the loaded result. observeViewModel collects those items, and showCategories hands the first
 * category's templates to the controller, optionally attaching the image passed as "data".
 * onViewReady picks a staggered or regular grid from the category's grid flag. Loading starts in
 * onCreate, before any view exists, and the view model holds the result until the view collects
 * it.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import base.ArgumentDelegate
import app.home.BaseViewModel

import callbacks.TemplateItemCallback

import category.BaseCategoryFragment
import category.BaseCategoryViewModel

import disposable.Disposables
import disposable.dismissAction
import disposable.showAction

import c8.collectWithLifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mapper.TemplateMapper

import org.koin.androidx.viewmodel.ext.android.viewModel

import network.ApiFailure
import network.ApiSuccess

import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.HomeCategoryResponse
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.isGrid
import ixvelio.app.valvotec.databinding.FragmentTemplateCategoryBinding
import ixvelio.app.valvotec.screen.home.category.TemplateCategoryItemController
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

import data.RemoteConfig

import app.home.BaseTemplateFragment
import ixvelio.app.valvotec.screen.home.view.dp

class TemplateCategoryFragment : BaseCategoryFragment() {

    companion object {}

    override val viewModel: TemplateCategoryViewModel by viewModel()
    private lateinit var binding: FragmentTemplateCategoryBinding
    private val disposables = Disposables
    /**
     * Both arguments default to null when their key is missing from the fragment arguments.
     */
    private val rmbg: RemovingImageData? by ArgumentDelegate("data", null)
    private val selectedCategory: HomeTemplateCategory? by ArgumentDelegate("item", null)

    private val controller by lazy { TemplateCategoryItemController() }

    override val sharedViewModel: BaseViewModel get() = this.viewModel

    override val categoryViewModel: BaseCategoryViewModel get() = this.viewModel

    /**
     * Returns without loading anything when no category argument was given. On ApiFailure the
     * items stay as the single passed category, so its own templates remain on screen.
     */
    override fun retry() {
        val category = selectedCategory ?: return
        val vm = viewModel
        vm.viewModelScope.launch {
            vm.mutableItems.update { listOf(category) }
            vm.setLoading(true)
            val id = category.id
            val repository = vm.categoryRepository
            // Categories come either from the API or from the locally available list
            val result = if (RemoteConfig.getConfig().templateFromApi) {
                withContext(Dispatchers.IO) { repository.fetchCategory(id) }
            } else {
                // The local path matches by id only, so an unknown id gives an empty list and the
                // screen shows no templates.
                val categories = RemoteConfig.getConfig().localCategories.orEmpty().filter { it.id == id }
                ApiSuccess(HomeCategoryResponse(TemplateMapper.map(categories)))
            }
            when (result) {
                is ApiSuccess -> vm.mutableItems.update { result.data.data ?: emptyList() }
                is ApiFailure -> Unit
            }
            // Waits 200 ms after the items are updated before the loading state is cleared.
            delay(200L)
            vm.hideLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not once per view, so a recreated view reuses the items
        // already held in the view model.
        retry()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_template_category, container, false)
        binding = FragmentTemplateCategoryBinding.bind(root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button runs the dismiss action before closing the fragment.
        binding.ibBack.setOnClickListener {
            disposables.dismissAction().execute()
            dismiss()
        }
        binding.tvTitle.text = selectedCategory?.titleName ?: ""
        // Runs each time the view is created, paired with the dismiss action on back.
        disposables.showAction().execute()
    }

    override fun showCategories(categories: List<HomeTemplateCategory>) {
        // Only the first category is used. For example, three returned categories show just the
        // first one's templates, and an empty list clears the controller.
        val list = rmbg?.let { BaseTemplateFragment.attachImageToTemplates(categories, it) } ?: categories
        val items = list.firstOrNull()?.items ?: emptyList()
        controller.items = items
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.items.collectWithLifecycle(viewLifecycleOwner) { showCategories(it) }
    }

    override fun onViewReady() {
        // Grid categories use a staggered layout with horizontal dividers
        if (selectedCategory?.isGrid() == true) {
            // Grid categories get two vertical staggered columns, 12 dp spacing, a 4 dp right
            // padding instead of 16 dp, and a 12 dp horizontal divider.
            binding.rcvList.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            binding.rcvList.setItemSpacingDp(12)
            binding.rcvList.setPadding(16f.dp.toInt(), binding.rcvList.paddingTop, 4f.dp.toInt(), 16f.dp.toInt())
            binding.rcvList.addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL).apply {
                    setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_horizontal_12dp)!!)
                })
        } else {
            binding.rcvList.layoutManager = GridLayoutManager(requireContext(), 2)
            binding.rcvList.setItemSpacingDp(11)
            binding.rcvList.setPadding(16f.dp.toInt(), binding.rcvList.paddingTop, 16f.dp.toInt(), 16f.dp.toInt())
        }

        // The callback is set before the controller is attached to the list.
        controller.callback = TemplateItemCallback(this)
        binding.rcvList.setController(controller)
    }

}
