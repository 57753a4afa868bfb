/*
 * Cache that maps each key to the node the base class created for it, so node lookup, membership
 * and Map.Entry access are direct HashMap reads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EntryCacheMap<K, V> extends LinkedCacheBase<K, V> {
    private HashMap<K, Node<K, V>> map;

    public EntryCacheMap() {
        map = new HashMap<>();
    }

    @Override
    protected Node<K, V> findNode(K key) {
        return map.get(key);
    }

    @Override
    public V put(K key, V value) {
        // An existing key keeps its stored value: the new value is dropped and the old one
        // returned, while a new key gets a node and null.
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        } else {
            node = addNode(key, value);
            map.put(key, node);
            return null;
        }
    }


    /**
     * 判断是否有缓存的数据
     *
     * @param key 键
     * @return 是否包含该键
     */
    public boolean contains(K key) {
        return map.containsKey(key);
    }

    @Override
    public V remove(K key) {
        V value = super.remove(key);
        map.remove(key);
        return value;
    }

    public Map.Entry<K, V> getEntry(K key) {
        if (contains(key)) {
            return map.get(key).entry;
        }
        return null;
    }
}
