/*
 * Supplies the splash screen's view by inflating fragment_splash with no attached parent. It needs
 * no injected dependencies, so inject is empty. newInstance attaches an empty Bundle, so the
 * fragment reads no arguments and every instance looks the same.
 */
package com.drarinex.drarinex.ui.splash

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.InjectedFragment

class SplashFragment : InjectedFragment() {

    private val handler = Handler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun inject() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val splashDelayMillis = 1000

        fun newInstance(): SplashFragment {
            val fragment = SplashFragment()
            val arguments = Bundle()
            fragment.arguments = arguments
            return fragment
        }
    }
}
