/*
 * Holds Conversation objects in a copy-on-write list, so iterators work over a snapshot while
 * other threads write. Adding a conversation that is already present moves it to the front instead
 * of storing it twice, while a bulk add moves existing entries to the end. Sorting uses
 * Conversation.ComparatorImpl, either on request or at construction. Index-based get, set and
 * remove pass straight to the list.
 */
package com.ixvavex.GoBelieve.model;

import com.ixvavex.utils.ObjUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationList implements Collection<Conversation>{
    private final CopyOnWriteArrayList<Conversation> data;

    /**
     * Returns a new TreeSet rather than a view. Elements the comparator ranks as equal collapse
     * into one, so the result can be smaller than the input.
     */
    public static Collection<Conversation> asCollection(Collection<Conversation> collection){
        Collection<Conversation> resultCollection = new TreeSet<>(new Conversation.ComparatorImpl());
        resultCollection.addAll(collection);
        return resultCollection;
    }

    public ConversationList(){
        data = new CopyOnWriteArrayList<>();
    }

    public ConversationList(Collection<Conversation> data){
        this.data = new CopyOnWriteArrayList<>();
        addAll(data);
    }

    /**
     * Elements keep their incoming order unless sort is true.
     */
    public ConversationList(Collection<Conversation> data, boolean sort){
        this.data = new CopyOnWriteArrayList<>();
        addAll(data);
        if(sort){
            sort();
        }
    }

    public void sort(){
        Collections.sort(data, new Conversation.ComparatorImpl());
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    public boolean isNotEmpty(){
        return !data.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        if(o instanceof Conversation){
            Conversation obj = (Conversation) o;
            return data.contains(obj);
        }
        return false;
    }

    @Override
    public Iterator<Conversation> iterator() {
        return data.iterator();
    }

    @Override
    public Conversation[] toArray() {
        return data.toArray(new Conversation[0]);
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return data.toArray(a);
    }

    @Override
    public boolean add(Conversation conversation) {
        // Locking makes the check, remove and insert one step, but only against other add calls,
        // since no other method takes this lock.
        synchronized (this) {
            // For example, [a, b, c] plus c gives [c, a, b], and true is returned even though the
            // size is unchanged.
            if(data.contains(conversation)){
                data.remove(conversation);
                data.add(0, conversation);
                return true;
            }
            return data.add(conversation);
        }
    }

    public Conversation remove(int index){
        return data.remove(index);
    }

    @Override
    public boolean remove(Object o) {
        return data.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        // Copying the array once means every lookup below checks the same state, even if the list
        // changes meanwhile.
        Object[] el = data.toArray();
        int n = el.length;
        for(Object o : c){
            if(indexOfRange(o, el, 0, n) < 0){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first index in [start, end) that matches, or -1. Null matches only null; other
     * values are compared with o.equals.
     */
    private static int indexOfRange(Object o, Object[] elementData, int start, int end) {
        if (o == null) {
            for (int i = start; i < end; i++) {
                if (elementData[i]==null) {
                    return i;
                }
            }
        } else {
            for (int i = start; i < end; i++) {
                if (o.equals(elementData[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean addAll(Collection<? extends Conversation> c) {
        // Removing first leaves one copy of each element. For example, [a, b, c] plus [b, d] gives
        // [a, c, b, d].
        data.removeAll(c);
        return data.addAll(c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return data.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return data.retainAll(c);
    }

    @Override
    public void clear() {
        data.clear();
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof ConversationList){
            return ObjUtil.equals(this, (ConversationList) o);
        }else{
            return false;
        }
    }

    public int indexOf(Conversation conversation){
        return data.indexOf(conversation);
    }

    public Conversation get(int index){
        return data.get(index);
    }

    public Conversation set(int index, Conversation conversation){
        return data.set(index, conversation);
    }

    @Override
    public int hashCode() {
        // Every instance gives the same hash, which stays consistent with any outcome of equals.
        return 0;
    }
}
