/*
 * Acts as the first screen of the splash graph and turns SplashViewModel output into actions.
 * Status events call the inherited credential operations, requestCredentials and deleteCredential.
 * The overridden callbacks feed their results back into the view model through login,
 * requestLogin, retryLogin or showLoginHint. Direction events pick the destination: MainActivity,
 * the sign-in fragment or the next screen for a password change. Both streams are observed with
 * the view lifecycle, so observers stop with the fragment's view.
 */
package com.drarinex.drarinex.ui.entry

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.main.MainActivity
import com.drarinex.domain.AppSettings
import com.google.android.gms.auth.api.credentials.Credential
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SplashFragment : AuthFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var appSettings: AppSettings
    lateinit var viewModel: SplashViewModel

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so viewModelFactory and appSettings are set
        // before any later lifecycle step uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment and must exist before observeViewModel runs,
        // since that method reads viewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SplashViewModel::class.java)
        observeViewModel()

    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner rather than the fragment removes the observers when
        // the view is destroyed, even if the fragment itself survives.
        viewModel.statuses.observe(this.viewLifecycleOwner, Observer { status ->
            when (status) {
                SplashViewModel.Status.RequestCredential -> requestCredentials()
                is SplashViewModel.Status.LoginFailed -> deleteCredential(status.credential)
            }
        })
        viewModel.directions.observe(this.viewLifecycleOwner, Observer { direction ->
            when (direction) {
                is SplashViewModel.Direction.Main -> {
                    // Login is finished, finish this activity and go to home page
                    activity?.apply {
                        // The new intent copies the launching intent's extras and data, so
                        // anything the splash was started with reaches MainActivity unchanged.
                        val intent = Intent(this, MainActivity::class.java)
                        // Add all extras from original intent
                        if (this.intent.extras != null) {
                            intent.putExtras(this.intent.extras!!)
                        }
                        // Propagate the data to next intent
                        if (this.intent.data != null) {
                            intent.data = this.intent.data
                        }
                        startActivity(intent)
                        // Finishing removes the splash from the back stack;
                        // overridePendingTransition is called after startActivity and finish so
                        // the fade applies to this switch.
                        finish()
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
                    }
                }
                is SplashViewModel.Direction.Login -> {
                    val graph = this.findNavController().graph
                    // Sign-in becomes the graph's start destination, which changes how this
                    // controller treats sign-in for later navigation.
                    graph.startDestination = R.id.signInFragment
                    // Shared-element extras are passed only on Lollipop and above, mapping the
                    // text_logo view to the transition name "imageView"; older versions navigate
                    // without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val extras = FragmentNavigatorExtras(requireView().findViewById<View>(R.id.text_logo) to "imageView")
                        this.findNavController()
                                .navigate(SplashFragmentDirections.actionToSignInFragment(direction.usernameHint), extras)
                    } else {
                        this.findNavController()
                                .navigate(SplashFragmentDirections.actionToSignInFragment(direction.usernameHint))
                    }
                }
                is SplashViewModel.Direction.ChangePassword -> {
                    // A pending password change goes through the graph's generic next action
                    // rather than the sign-in route.
                    this.findNavController().navigate(SplashFragmentDirections.actionSplashFragmentNext())
                }
            }
        })
    }


    override fun onFragmentReady() {
        // Do nothing
    }

    override fun onCredentialDeleted() {
        // Once a stored credential is removed after a failed login, the flow falls back to the
        // sign-in screen with no username hint.
        viewModel.retryLogin()
    }

    override fun onCredentialRetrieved(credential: Credential?) {
        // A null credential means none was available, so the user is sent to sign-in instead of
        // trying a silent login.
        if (credential != null) {
            viewModel.login(credential)
        } else {
            viewModel.requestLogin()
        }
    }

    override fun onUsernameSelected(username: String?) {
        // Forwards the chosen username, possibly null, as the hint shown on the sign-in screen.
        viewModel.showLoginHint(username)
    }

}
