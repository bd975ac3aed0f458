/*
 * Lists the five states of a status layout, one of them custom.
 */
package com.cyrovo.lib_core.widget.statuslayout

/**
 * 状态布局的类型
 */
enum class StatusLayoutType {
    STATUS_EMPTY,
    STATUS_LOADING,
    STATUS_LOAD_ERROR,
    STATUS_NET_DISCONNECT_ERROR,
    STATUS_CUSTOM
}
