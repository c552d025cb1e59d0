/*
 * Memberless class; instances compare by identity, so each is a distinct map key.
 */
package o6

class Request
