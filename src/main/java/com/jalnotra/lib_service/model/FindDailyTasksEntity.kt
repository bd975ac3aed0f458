/*
 * Holds findDailyTasks results as one list, not a SimpleListModel page.
 */
package com.jalnotra.lib_service.model

data class FindDailyTasksEntity(
    val list: List<FindDailyTasksList>
)
