/*
 * Hosts a navigation container: once the container layout is set as content, the NavHostFragment
 * inside it is given its graph, with the launch intent's extras as start arguments.
 */
package com.lorlera.android.feature.web.presentation.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import binding.layout.ContainerLayoutBinding
import webresources.R

class WebsiteActivity : AppCompatActivity() {

    private lateinit var binding: ContainerLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContainerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavHost(binding)
    }

    private fun setupNavHost(binding: ContainerLayoutBinding) {
        (supportFragmentManager.findFragmentById(R.id.container_view) as NavHostFragment).also {
            it.navController.setGraph(R.xml.graph_container_activity, intent.extras)
        }
    }
}
