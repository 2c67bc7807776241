/*
 * Immutable settings value for maintenance notices, announcements, app version and update rules,
 * and feature switches, with a default for every field so it can be built with no arguments.
 */
package com.dorsavan.app.model

/**
 * As a data class, equality and copy() cover all twenty fields, so copy(maintenanceMode = true)
 * changes one setting and keeps the other nineteen; the version fields are plain strings that
 * nothing here compares.
 */
data class FoundationConfig(
    val configVersion: Long = 0,
    val maintenanceMode: Boolean = false,
    val maintenanceTitle: String = "CineHarbor Maintenance",
    val maintenanceMessage: String = "CineHarbor sedang menjalani maintenance. Silakan coba kembali nanti.",
    val announcementEnabled: Boolean = false,
    val announcementTitle: String = "CineHarbor",
    val announcementMessage: String = "",
    val latestVersion: String = "1.6.1",
    val minimumVersion: String = "1.5.0",
    val forceUpdate: Boolean = false,
    val downloadUrl: String = "https://download.cineharbor.example/apk",
    val pipEnabled: Boolean = true,
    val continueWatchingEnabled: Boolean = true,
    val myListEnabled: Boolean = true,
    val genresEnabled: Boolean = true,
    val topRatedEnabled: Boolean = true,
    val recentEnabled: Boolean = true,
    val heroEnabled: Boolean = true,
    val requestSystemEnabled: Boolean = false,
    val seekSeconds: Int = 10
)
