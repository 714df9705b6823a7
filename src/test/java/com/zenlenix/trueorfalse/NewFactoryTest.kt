package com.zenlenix.trueorfalse

import androidx.lifecycle.ViewModelProvider
import org.junit.Before

/**
 * AppTest that also clears Lifecycle's process-wide view-model factory, which would otherwise
 * hand the first test's Application to every later test's AndroidViewModels.
 */
abstract class NewFactoryTest : AppTest() {

    @Before
    fun newViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }
}
