/*
 * Runs one practice session of exam questions, chosen by the "Type" extra, as a horizontal
 * one-question-per-swipe list filled from ExamDao. initViews reads the extras, works out the
 * expected total, wires the adapter, list and snap helper, loads the first batch and then observes
 * mPosition. Scrolls, the favorite button and answer-sheet jumps all post to mPosition. The
 * observer then updates the "n/total" counter and the favorite icon, and loads more questions when
 * the user nears the end of what is loaded. For types 7 and 8 the button listeners are bound only
 * after the background load finishes.
 */
package com.zenreria.zdzq.activty

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.SnapHelper
import com.zenreria.zdzq.R
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.adapter.AnswerSheetAdapter
import com.zenreria.zdzq.adapter.ExamAdapter
import com.zenreria.zdzq.data.ExamDao
import com.zenreria.zdzq.entity.ExamModel
import com.zenreria.zdzq.entity.TextModel
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread

@SuppressLint("SetTextI18n")
class ExamActivity : AdActivity() {

    /**
     * Index of the question on screen. Values arrive through postValue, so the observer and
     * mPosition.value see them only on a later main-thread pass.
     */
    private val mPosition = MutableLiveData<Int>()
    private lateinit var mTitle: String

    private var mLevel: Int = 1
    /**
     * Used when the "Type" extra is missing.
     */
    private var mType: Int = 4  // 默认为章节测试
    /**
     * Expected number of questions for the mode, not the number loaded so far. The observer
     * compares it with the adapter count to decide whether to load more.
     */
    private var mTotal: Int = 0
    /**
     * Holds the text "null" when no title extra was passed, because initViews converts a null with
     * toString.
     */
    private var mIntentTitle = ""
    /**
     * Next page index for the paged DAO queries. loadExams advances it by one, and an answer-sheet
     * jump advances it by the number of 20-item batches fetched.
     */
    private var mCurrentPage = 0

    private lateinit var mAdapter: ExamAdapter
    /**
     * Built on first use and then reused. It is set back to null after a favorite is removed, so
     * the next open rebuilds it with the new total.
     */
    private var mAnswerSheet: Dialog? = null
    private lateinit var mLayoutManager: LinearLayoutManager

    companion object {
        /**
         * Only the type is passed, so the level falls back to 1 and the title falls back to
         * getTitleForType.
         */
        fun start(context: Context?, type: Int) {
            context?.startActivity(Intent(context, ExamActivity::class.java).putExtra("Type", type))
        }

        /**
         * The title becomes the top-bar title, and for type 9 it is also the search key.
         */
        fun startWithLevel(context: Context?, type: Int, level: Int, title: String) {
            val jumpIntent = Intent(context, ExamActivity::class.java)
            jumpIntent.putExtra("Type", type)
            jumpIntent.putExtra("level", level)
            jumpIntent.putExtra("title", title)
            context?.startActivity(jumpIntent)
        }
    }

    private fun getOnScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // PagerSnapHelper leaves exactly one page in view once the list is idle, so the last
            // visible item is the current question. Posting only at idle keeps the counter from
            // changing mid-swipe.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {  // 在滚动停止时计算当前位置
                val position = mLayoutManager.findLastVisibleItemPosition()
                if (position == RecyclerView.NO_POSITION) return
                mPosition.postValue(position)
            }
        }
    }

    /**
     * 根据练习类型获取对应的标题文本
     */
    private fun getTitleForType(): String {
        // Type 9 and any unknown type give an empty title, so those rely on the "title" extra.
        return when (mType) {
            1 -> "题型集训"
            2 -> "判断题"
            3 -> "内部押题"
            4 -> "章节测试"
            5 -> "模拟考试"
            6 -> "历年真题"
            7 -> "错题"
            8 -> "收藏"
            else -> ""
        }
    }

    /**
     * 根据练习类型和等级更新mTotal，并设置题号显示
     */
    private fun updateTotalText() {
        // Modes 1 and 2 pass 1 and 0 as the DAO type argument. Modes 3, 5 and 6 use fixed counts
        // without a query. An unknown type keeps the current value, which is 0 on the first call.
        mTotal = when (mType) {
            1 -> ExamDao.countByLevelAndType(mLevel, 1)
            2 -> ExamDao.countByLevelAndType(mLevel, 0)
            3 -> 50 // 内部押题固定50题
            4 -> ExamDao.countByLevel(mLevel)
            5 -> 100 // 模拟考试固定100题
            6 -> 50 // 历年真题固定50题
            7 -> ExamDao.countWrongQuestions()
            8 -> ExamDao.countFavorite()
            9 -> ExamDao.countExamsByTitle(mIntentTitle)
            else -> mTotal
        }

        // Shows 1/total before any position is posted.
        val currentView = findViewById<QMUIAlphaTextView>(R.id.qtv_num)
        currentView.text = if (mTotal > 0) {
            "1/$mTotal"
        } else {
            "0/0"
        }
    }

    /**
     * 设置所有按钮点击事件
     */
    private fun setupClickListeners() {
        if (mTotal > 0) {
            // Posting 0 makes the observer set the counter and the favorite icon for the first
            // question.
            mPosition.postValue(0)

            // 收藏按钮
            findViewById<QMUIAlphaTextView>(R.id.qtv_collection).setOnClickListener {
                // Falls back to the first question while no position has been posted yet.
                val currentPosition = mPosition.value ?: 0
                val exam = mAdapter.getItem(currentPosition)

                // 切换收藏状态
                ExamDao.toggleFavorite(exam)

                // 更新UI
                updateFavoriteIcon(exam.favorite == 1)

                // 如果是收藏页面，需要更新当前列表
                if (mType == 8) {
                    // 收藏页面取消收藏后，从列表中移除
                    mAdapter.remove(currentPosition)
                    // Drops the cached answer sheet so it is rebuilt with the reduced total.
                    mAnswerSheet = null
                    mTotal -= 1
                    findViewById<QMUIAlphaTextView>(R.id.qtv_collection).isEnabled = mTotal > 0
                    if (!findViewById<QMUIAlphaTextView>(R.id.qtv_collection).isEnabled) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<QMUIAlphaTextView>(R.id.qtv_num).isEnabled = false
                        findViewById<QMUIAlphaTextView>(R.id.qtv_num).text = "0/0"
                    }
                    // 如果移除的是最后一个，需要调整位置
                    if (currentPosition >= mAdapter.itemCount) {
                        // Removing index 4 from 5 items leaves 4, so the position moves to 3. If
                        // the list becomes empty this posts -1, which the observer ignores because
                        // of its pos >= 0 check.
                        mPosition.postValue(currentPosition - 1)
                    } else {
                        mPosition.postValue(currentPosition)
                    }
                } else {
                    // Rebinds the item in place so its page shows the new favorite state.
                    mAdapter.setData(currentPosition, exam)
                }
            }

            // 答题卡按钮
            findViewById<QMUIAlphaTextView>(R.id.qtv_num).setOnClickListener {
                // Blocks the sheet once the favorites list has been emptied and the counter reads
                // 0/0.
                if (findViewById<QMUIAlphaTextView>(R.id.qtv_num).text.toString() != "0/0") {
                    showAnswerSheetDialog()
                }
            }
        } else {
            // Nothing to answer, so only the empty-state text is shown.
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
        }
    }

    /**
     * Modes 1, 2 and 4 fetch the page named by mCurrentPage. Modes 3, 5 and 6 fetch their sets
     * directly. Modes 7, 8 and 9 query on a worker thread behind a progress dialog and touch the
     * adapter only back on the UI thread.
     */
    private fun loadExams() {
        when (mType) {
            1 -> {
                mAdapter.addData(ExamDao.getExamsByLevelAndTypePage(mLevel, 1, mCurrentPage))
                mAdapter.setShowAnswer(true)
            }

            2 -> {
                mAdapter.addData(ExamDao.getExamsByLevelAndTypePage(mLevel, 0, mCurrentPage))
                mAdapter.setShowAnswer(true)
            }

            3 -> {
                mAdapter.setShowAnswer(true)
                mAdapter.addData(ExamDao.getRandomExams(mLevel))
            }

            4 -> {
                mAdapter.setShowAnswer(true)
                mAdapter.addData(ExamDao.getExamsByLevelPage(mLevel, mCurrentPage))
            }

            5 -> {
                mAdapter.addData(ExamDao.getMockExams(mLevel))
                mAdapter.setShowAnswer(true)
            }

            6 -> {
                mAdapter.addData(ExamDao.getDailyExams(mLevel))
                mAdapter.setShowAnswer(true)
            }

            7 -> {
                showProgress("")
                thread {
                    val newData = ExamDao.getWrongQuestionExams()
                    runOnUiThread {
                        dismissLoading()
                        mAdapter.addData(newData)
                        // Listeners are bound here, after the data has arrived, because initViews
                        // skips setupClickListeners for types 7 and 8.
                        setupClickListeners()
                    }
                }
            }

            8 -> {
                showProgress("")
                thread {
                    val newData = ExamDao.getFavoriteExams()
                    runOnUiThread {
                        dismissLoading()
                        mAdapter.addData(newData)
                        setupClickListeners()
                    }
                }
            }

            9 -> {
                showProgress("")
                thread {
                    // 按传入的标题查询
                    val exams = ExamDao.searchExamsByTitle(mIntentTitle)
                    runOnUiThread {
                        dismissLoading()
                        mAdapter.addData(exams)
                    }
                }
            }
        }
        // Runs at once, even for the threaded modes whose data is still loading.
        mCurrentPage += 1
    }

    private fun updateFavoriteIcon(isFavorite: Boolean) {
        val imageId = if (isFavorite) {
            R.mipmap.ic_collection_sel
        } else {
            R.mipmap.ic_collection_nor
        }

        // 设置图片为TextView的左侧图片
        val drawable =
            androidx.core.content.ContextCompat.getDrawable(this, imageId)
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first or the
        // icon gets no size.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<QMUIAlphaTextView>(R.id.qtv_collection).setCompoundDrawables(drawable, null, null, null)
    }

    private fun showAnswerSheetDialog() {
        if (mAnswerSheet == null) {
            // The sheet's item count comes from mTotal at the moment it is built.
            mAnswerSheet = Dialog(context, R.style.bottom_dialog_full)
            mAnswerSheet!!.setContentView(R.layout.dialog_answer_sheet)
            val adapter = AnswerSheetAdapter()
            adapter.setOnItemClickListener { _, _, position ->
                if (mAnswerSheet != null && mAnswerSheet!!.isShowing) {
                    // The sheet closes before jumping, whether or not more data must be loaded.
                    mAnswerSheet?.cancel()
                }
                val currentPosition = mPosition.value ?: 0
                if (currentPosition != position) {
                    val itemCount = mAdapter.itemCount
                    // Targets inside the loaded range are scrolled to directly.
                    if (position < itemCount) {
                        findViewById<RecyclerView>(R.id.recycler_exam).scrollToPosition(position)
                        mPosition.postValue(position)
                    } else {
                        showProgress("")
                        thread {
                            // 跳转到不在当前加载列表中的问题
                            var limit = position + 1 - itemCount
                            // The fetch size is rounded up to a multiple of 20. Example: 40 loaded
                            // and position 57 gives limit 18, m 18, limit 20, so items 40 to 59
                            // are fetched from offset 40, which covers 57.
                            val m = limit % 20
                            if (m != 0) {
                                limit += (20 - m)
                            }
                            val newData = ArrayList<ExamModel>()
                            // Only modes 1, 2 and 4 fetch here. For other modes nothing is added,
                            // and the jump fails with a tip.
                            when (mType) {
                                1 -> {
                                    // 题型集训
                                    newData.addAll(
                                        ExamDao.getExamsByLevelTypePage(
                                            mLevel, 1, limit, itemCount
                                        )
                                    )
                                }

                                2 -> {
                                    // 判断题
                                    newData.addAll(
                                        ExamDao.getExamsByLevelTypePage(
                                            mLevel, 0, limit, itemCount
                                        )
                                    )
                                }

                                4 -> {
                                    // 章节测试
                                    newData.addAll(
                                        ExamDao.getExamsByLevelLimitOffset(
                                            mLevel, limit, itemCount
                                        )
                                    )
                                }
                            }
                            runOnUiThread {
                                dismissLoading()
                                if (newData.isNotEmpty()) {
                                    mAdapter.addData(newData)
                                    // With limit 20 the page index advances by 1, so the next
                                    // paged load starts after the appended items.
                                    mCurrentPage += limit / 20
                                }
                                // Checked again after appending, because the DAO may return fewer
                                // items than asked for.
                                if (position < mAdapter.itemCount) {
                                    findViewById<RecyclerView>(R.id.recycler_exam).scrollToPosition(position)
                                    mPosition.postValue(position)
                                } else {
                                    showTip(
                                        findViewById<QMUITopBarLayout>(R.id.top_bar), "跳转失败"
                                    )
                                }
                            }
                        }
                    }
                }
            }
            mAnswerSheet!!.findViewById<RecyclerView>(R.id.recycler_answer_sheet).layoutManager =
                GridLayoutManager(this, 6)
            mAnswerSheet!!.findViewById<RecyclerView>(R.id.recycler_answer_sheet).adapter = adapter
            adapter.setTotal(mTotal)

            mAnswerSheet!!.window?.let {
                it.setGravity(Gravity.BOTTOM)
                it.setWindowAnimations(R.style.bottom_dialog_animation) //添加动画
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        // Reuses the cached dialog and shows it only if it is not already on screen.
        if (mAnswerSheet != null && !mAnswerSheet!!.isShowing) {
            mAnswerSheet?.show()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_exam
    }

    /**
     * The order is required: mType, the title and mLevel must be set before updateTotalText, and
     * the adapter must exist before loadExams. The observer is registered after loadExams and
     * receives any value posted earlier once it is active.
     */
    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        //练习类型
        mType = intent.getIntExtra("Type", mType)
        //在这里初始化mIntentTitle，后续根据mType进行判断
        mIntentTitle = (intent.getStringExtra("title") as String?).toString()
        // Skips the "null" text that toString produces when the extra is missing.
        mTitle = if (mIntentTitle.isNotEmpty() && mIntentTitle != "null") mIntentTitle else getTitleForType()
        findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle(mTitle)
            .setTextColor(Color.parseColor("#284290"))
        // Prepared even when the list is not empty. setupClickListeners decides whether it is
        // shown.
        findViewById<TextView>(R.id.tv_empty).text = "暂无" + mTitle
        //考试等级
        mLevel = intent.getIntExtra("level", 1)
        updateTotalText()
        //初始化布局管理器
        mLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        //初始化适配器
        mAdapter = ExamAdapter()

        mAdapter.setOnAnswerListener(object : ExamAdapter.OnAnswerListener {
            override fun onAnswer(correctCount: Int, errorCount: Int) {
                // For chapter tests this reports RESULT_OK to the calling screen once any answer
                // is given.
                if (mType == 4) {
                    setResult(Activity.RESULT_OK)
                }

                // 更新统计信息
                findViewById<TextView>(R.id.tv_correct).text = correctCount.toString()
                findViewById<TextView>(R.id.tv_wrong).text = errorCount.toString()
            }
        })

        // 设置RecyclerView
        findViewById<RecyclerView>(R.id.recycler_exam).layoutManager = mLayoutManager
        (findViewById<RecyclerView>(R.id.recycler_exam).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        findViewById<RecyclerView>(R.id.recycler_exam).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recycler_exam).addOnScrollListener(getOnScrollListener())
        // 初始化SnapHelper实现分页效果
        val helper: SnapHelper = PagerSnapHelper()
        // One question per swipe, which the scroll listener's last-visible lookup depends on.
        helper.attachToRecyclerView(findViewById<RecyclerView>(R.id.recycler_exam))

        // 加载题目
        loadExams()

        mPosition.observe(this, Observer { pos ->
            val count = mAdapter.itemCount
            // Ignores -1 and positions beyond the loaded items.
            if (pos >= 0 && count > pos) {
                findViewById<QMUIAlphaTextView>(R.id.qtv_num).text = "${(pos + 1)}/${mTotal}"
                val exam = mAdapter.getItem(pos)
                updateFavoriteIcon(exam.favorite == 1)

                // Prefetches while the user is on the last two loaded items and more are expected.
                // Example: count 20, total 50, position 18 or 19 calls loadExams.
                if ((pos == count - 1 || pos == count - 2) && count < mTotal) {
                    loadExams()
                }
            }
        })

        // 设置所有按钮点击事件
        when (mType) {
            // Deferred until the background load completes inside loadExams.
            7, 8 -> {

            }

            else -> {
                setupClickListeners()
            }
        }
        showBanners(findViewById<FrameLayout>(R.id.ad_container), findViewById<FrameLayout>(R.id.ad_container_extra))
    }

    override fun saveExamResult() {
        // For mock exams, the number shown in tv_correct is stored into the level field of a new
        // TextModel before the parent handler runs.
        if (mType == 5) {
            val textModel = TextModel()
            textModel.level = findViewById<TextView>(R.id.tv_correct).text.toString().toInt()
            ExamDao.addText(textModel)
        }
        super.saveExamResult()
    }
}
