package com.zenlenix.trueorfalse

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {

    private fun currentDestination(activity: MainActivity): Int {
        val host = activity.supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        return host.navController.currentDestination!!.id
    }

    @Test
    fun firstLaunchOpensFirstTimeThenLaterLaunchesOpenHome() {
        val first = launch().get()
        assertEquals(R.id.FirstTimeFragment, currentDestination(first))
        assertEquals(View.GONE, first.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility)

        val later = launch().get()
        assertEquals(R.id.HomeFragment, currentDestination(later))
        assertEquals(View.VISIBLE, later.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility)
    }
}
