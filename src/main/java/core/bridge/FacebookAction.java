/*
 * Lists the request kinds FacebookManager keeps as its pending action until login allows them to
 * run.
 */
package core.bridge;

enum FacebookAction{
    ACTION_NONE,
    ACTION_LOGIN, 
    ACTION_INVITE,
    ACTION_INVITEABLE,
    ACTION_SHARE,
}
