/*
 * Models a three-level tree: AreaBean provinces contain CityBean cities, which hold plain district
 * strings.
 */
package com.jalnotra.lib_service.model

/**
 * 省份（assets/province.json）：省名及其城市，每个城市带区县名
 */
data class AreaBean(
    val name: String,
    val cityList: List<CityBean>
) {
    data class CityBean(
        val name: String,
        val area: List<String>
    )
}
