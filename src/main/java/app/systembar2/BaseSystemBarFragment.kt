package app.systembar2

/** MainFragment's name for BaseFragment, with the same initViews / initData / observeData hooks. */
typealias BaseSystemBarFragment<VB, VM> = BaseFragment<VB, VM>
