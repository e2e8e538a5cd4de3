/*
 * Both buttons read the product id from the purchase_id field and pass it to Kiosk.load as a
 * one-element list. The load button shows every returned code and product, while the purchase
 * button takes the first product and passes it to Kiosk.purchase with the user's account id.
 * Results arrive in callbacks and appear as long toasts.
 */
package com.sylara.app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactApplicationContext
import com.sylara.app.AppBridge
import com.sylara.app.R
import com.sylara.app.nativeModules.Kiosk

/**
 * Debug screen for in-app purchases: loads the product whose id is typed in, or buys it, through
 * the Kiosk, and shows the result.
 */
class JTInAppTestFragment : Fragment() {
    /**
     * Built lazily on the first button press, from whatever React context the host holds at that
     * moment.
     */
    private val kiosk: Kiosk by lazy {
        val host = (requireActivity().application as ReactApplication).reactNativeHost
        Kiosk(host.reactInstanceManager.currentReactContext as ReactApplicationContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_inapp_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val purchaseId = view.findViewById<EditText>(R.id.purchase_id)

        view.findViewById<View>(R.id.load_btn).setOnClickListener {
            kiosk.load(listOf(purchaseId.text.toString())) { code, products ->
                show("$code: ${products.joinToString { "${it.productId} ${it.name}" }}")
            }
        }

        view.findViewById<View>(R.id.purchase_btn).setOnClickListener {
            kiosk.load(listOf(purchaseId.text.toString())) { _, products ->
                val product = products.firstOrNull()
                // An id that loads no products shows the R.string.empty text, and no purchase
                // starts.
                if (product == null) {
                    show(getString(R.string.empty))
                    return@load
                }
                // The same hex account id as the Kiosk module sends.
                val accountId = AppBridge.application.currentUserId?.toLongOrNull()?.toString(16) ?: "anonymous"
                kiosk.purchase(accountId, product) { _, result ->
                    show(result.keySet().joinToString { "$it=${result.get(it)}" })
                }
            }
        }
    }

    /**
     * Callbacks may arrive off the main thread, so the toast is posted with runOnUiThread; once
     * the fragment is detached, activity is null and nothing is shown.
     */
    private fun show(text: String) {
        activity?.runOnUiThread { Toast.makeText(activity, text, Toast.LENGTH_LONG).show() }
    }
}
