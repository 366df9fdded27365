/*
 * Shows the entry screen, which leads to login, sign-up or Google sign-in, and skips straight to
 * home when stored preferences say the user is already logged in. A Google result comes back
 * through the activity-result launcher. handleSignInResult takes the ID token from it, and
 * loginUser sends that token through BaasViewModel and observes the returned LiveData. When the
 * response succeeds and carries no error flag, the user id, token and role are saved to
 * AppPreferences and the screen navigates to home. The action bar is hidden while the fragment is
 * resumed and shown again when it stops.
 */
package com.garvefen.app.ui.fragments

import Garvefen.R
import Garvefen.databinding.FragmentSplashBinding

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.extensions.Constants
import com.garvefen.app.extensions.hideProgressBar
import com.garvefen.app.extensions.showProgressBar
import com.garvefen.app.extensions.snackBar
import com.garvefen.app.extensions.viewBinding
import com.garvefen.app.network.Status
import com.garvefen.app.viewmodels.BaasViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : Fragment(R.layout.fragment_splash) {

    private val binding: FragmentSplashBinding by viewBinding(FragmentSplashBinding::bind)
    private val pref: AppPreferences by inject()
    private val baasViewModel: BaasViewModel by viewModel()
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state; calling it later, for example inside the click
     * listener, would throw.
     */
    private val googleResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Both branches unwrap the returned Intent, so on a non-OK result any ApiException the
            // task carries reaches the catch in handleSignInResult.
            if(it.resultCode == Activity.RESULT_OK){
                val googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(it.data)
                handleSignInResult(googleSignInAccountTask)
            } else {
                val googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(it.data)
                handleSignInResult(googleSignInAccountTask)
                snackBar("Something went wrong")
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonSplashLogin.setOnClickListener{
            findNavController().navigate(R.id.action_splashFragment_to_loginFragment)
        }
        binding.btnSplashRegister.setOnClickListener{
            findNavController().navigate(R.id.action_splashFragment_to_signUpFragment)
        }

        // The options request an ID token, a server auth code, email and profile. Of these, only
        // the ID token is read later, in handleSignInResult.
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .requestProfile()
            .build()
        // The client is rebuilt on each view creation and captured by the Google button's listener
        // below.
        val googleSignInClient = GoogleSignIn.getClient(requireActivity(),googleSignInOptions)

        binding.btnGoogle.setOnClickListener {
            googleResultLauncher.launch(googleSignInClient.signInIntent)
        }

        // The listeners are set before this check. AUTH_TOKEN is assigned with value, which
        // updates it at once on the main thread, while isAuthorized is posted and reaches
        // observers later.
        if(pref.isLoggedIn){
            Constants.AUTH_TOKEN.value = pref.accessToken
            Constants.isAuthorized.postValue(true)
            findNavController().navigate(R.id.action_splashFragment_to_homeFragment)
        }
    }
    /**
     * The !! means the host must be an AppCompatActivity that has a support action bar; otherwise
     * this throws.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Undoes the hide done in onResume, so other screens get the action bar back.
     */
    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.show()
    }

    private fun redirectAfterLogin(){
        findNavController().navigate(R.id.action_splashFragment_to_homeFragment)
    }

    /**
     * Observed with viewLifecycleOwner, so updates stop once the view is destroyed. LOADING shows
     * the progress bar, and ERROR hides it and shows the result message or a fallback.
     */
    private fun loginUser(role: String, isRefresh: Boolean, code: String) {
        baasViewModel.googleCodeMobile(role, isRefresh, code).observe(viewLifecycleOwner) { result ->
            when(result.status){
                Status.ERROR -> {
                    hideProgressBar()
                    snackBar(result.message ?: "Error: Exception not defined")
                }
                Status.LOADING -> {
                    showProgressBar()
                }
                Status.SUCCESS -> {
                    hideProgressBar()
                    val data = result.data
                    // A SUCCESS status is not enough on its own: the payload must be non-null with
                    // error false. Otherwise the server's message, or "Login Error", is shown.
                    if(data != null && !data.error!!){
                        // A null user_id stays null through ?.toInt(). The four remaining fields
                        // are stored as empty strings.
                        pref.saveUser(data.user_id?.toInt(), data.token, data.role,"","","","")
                        redirectAfterLogin()
                    } else {
                        snackBar(result.data?.message ?: "Login Error")
                    }
                    hideProgressBar()
                }
            }
        }
    }
    /**
     * getResult(ApiException::class.java) rethrows a failed sign-in as ApiException, which the
     * catch turns into a snackbar. A successful account with a null ID token does nothing.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            val idToken = account.idToken
            if(idToken != null){
                // The role is always "user" and isRefresh is always true here.
                loginUser("user", true, idToken)
            }
        } catch (e: ApiException) {
            snackBar(getString(R.string.something_went_wrong))
        }
    }
    /**
     * Follows the same status handling as loginUser, but stores access_token instead of token and
     * takes the role from its caller.
     */
    private fun handleAppleSignIn(first_name: String, last_name: String, identitytoken: String, appleId: String, role: String){
        baasViewModel.appleLoginMobileEndpoint(first_name,last_name,identitytoken,appleId,role).observe(viewLifecycleOwner){ result ->
            when(result.status){
                Status.ERROR -> {
                    snackBar(result.message ?: "Error: Exception not defined")
                    hideProgressBar()
                }
                Status.LOADING -> {
                    showProgressBar()
                }
                Status.SUCCESS -> {
                    hideProgressBar()
                    val data = result.data
                    if(data != null && !data.error!!){
                        pref.saveUser(data.user_id?.toInt(),data.access_token,data.role,"","","","")
                        redirectAfterLogin()
                    } else {
                        snackBar(result.data?.message ?: "Login Error")
                    }
                }
            }
        }
    }
}
