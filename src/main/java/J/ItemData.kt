/*
 * Stateless class without members; instances differ only by identity.
 */
package J

class ItemData
