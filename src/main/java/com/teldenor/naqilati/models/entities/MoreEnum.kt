/*
 * Lists the kinds of menu entry, each tied to a fixed integer id carried by the constant.
 */
package com.teldenor.naqilati.models.entities

enum class MoreEnum (val id: Int) {
    PROFILE(1),
    BECOME_PROVIDER(2),
    NOTIFICATIONS(3),
    SETTINGS(4),
    FAQS(6),
    RATE(7),
    SHARE(8),
    CONTACT_US(9),
    TERMS(10),
    PRIVACY_POLICY(11),
    LOGOUT(12);
}
