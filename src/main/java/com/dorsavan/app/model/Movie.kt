/*
 * Holds one media file's metadata and derives display text from it: a type label, a meta line, a
 * quality and size line, and a key for grouping. Season and episode come from the explicit fields
 * or, failing those, from patterns in the file path, and the series check builds on that parse.
 */
package com.dorsavan.app.model


data class Movie(
    val id: String,
    val title: String,
    val year: Int?,
    val type: String,
    val season: Int?,
    val episode: Int?,
    val size: Long,
    val mimeType: String,
    val path: String,
    val posterUrl: String? = null,
    val backdropUrl: String? = null,
    val overview: String = "",
    val rating: Double? = null,
    val genres: String = "",
    val groupKey: String = "",
    val variantCount: Int = 1,
    val qualityLabel: String = "Source",
    val contentKey: String = ""
) {
    // Uses the explicit season/episode when both are set, otherwise parses them from the file path.
    fun detectedSeasonEpisode(): Pair<Int, Int>? {
        if (season != null && episode != null) return Pair(season, episode)
        // Patterns are tried in order and the first one yielding both numbers wins, so
        // "Show.S01E05.mkv" gives (1, 5) and "Show.2x07.mkv" gives (2, 7).
        val patterns = listOf(
            Regex("\\bS(?:eason)?[\\s._-]*(\\d{1,2})[\\s._-]*E(?:p(?:isode)?)?[\\s._-]*(\\d{1,3})\\b"),
            Regex("\\bSeason[\\s._-]*(\\d{1,2})[\\s._-]*(?:Episode|Ep)[\\s._-]*(\\d{1,3})\\b"),
            Regex("\\b(\\d{1,2})x(\\d{1,3})\\b")
        )
        for (pattern in patterns) {
            val match = pattern.find(path) ?: continue
            val seasonValue = match.groupValues.getOrNull(1)?.toIntOrNull()
            val episodeValue = match.groupValues.getOrNull(2)?.toIntOrNull()
            if (seasonValue != null && episodeValue != null) {
                return Pair(seasonValue, episodeValue)
            }
        }
        return null
    }

    fun displayType(): String {
        return when (type.lowercase()) {
            "episode" -> "EPISODE"
            "series", "tv" -> "SERIES"
            else -> "FILM"
        }
    }

    /**
     * Path parsing counts too, so a file typed as a film but named like "1x02" still counts as
     * series-like.
     */
    fun isSeriesLike(): Boolean =
        type.lowercase() == "tv" || type.lowercase() == "series" || type.lowercase() == "episode" || season != null || episode != null || detectedSeasonEpisode() != null

    fun metaLine(): String {
        val parts = mutableListOf<String>()
        year?.let { parts.add(it.toString()) }
        // Unknown types fall back to "Film", and the S/E part below uses only the explicit fields,
        // not the path.
        if (type.isNotBlank()) parts.add(when (type.lowercase()) {
            "episode" -> "Episode"
            "series", "tv" -> "Series"
            else -> "Film"
        })
        if (season != null && episode != null) parts.add("S$season E$episode")
        // A rating of zero or less is left out.
        rating?.takeIf { it > 0.0 }?.let { parts.add("★ %.1f".format(it)) }
        return parts.joinToString(" • ")
    }

    fun qualityDisplay(): String {
        // Divides by 1024 three times, so 1610612736 bytes shows as "1.5 GB".
        val sizeLabel = if (size > 0) "%.1f GB".format(size.toDouble() / 1024.0 / 1024.0 / 1024.0) else ""
        // A blank label or a zero size is dropped, and if both are missing the result is "".
        return listOf(qualityLabel.takeIf { it.isNotBlank() }, sizeLabel.takeIf { it.isNotBlank() })
            .filterNotNull()
            .joinToString("   •   ")
    }

    // Prefers the content key, then the group key, then the id.
    fun stableKey(): String = contentKey.ifBlank { groupKey.ifBlank { id } }
}
