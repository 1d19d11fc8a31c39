/*
 * Implements equals, hashCode and a cached b() for subclasses that expose a key/value map through
 * k_(), plus j_() and h(). Equality and hashing both look at the same three things: j_() compared
 * by reference, the k_() maps entry by entry, and h(). Entries whose key's j() is BYTES get
 * content comparison, and ENUM entries get ey.a hashing. Output, the a() check and b()'s size all
 * go through fs, and toString goes through gt.
 */
package com.google.a;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class a_2 extends c implements fm {
    
	/**
	 * Stays -1 until b() first runs, then holds the result of fs.a(this) for every later call.
	 */
	private int b_3 = -1;
    
    /**
     * Mixes each entry into hash: multiply by 37 and add the key's f(), then multiply by 53 and
     * add a hash of the value. ENUM values go through ey.a, as a list when o() is true. Example:
     * hash 0, f() = 1, value hash 5 gives 0*37+1 = 1, then 1*53+5 = 58. The result follows the
     * map's iteration order.
     */
    protected static int a(int hash, Map map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
          dm field = (dm)entry.getKey();
          Object value = entry.getValue();
          hash = hash * 37 + field.f();
          if (field.j() != do_.ENUM) {
            hash = hash * 53 + value.hashCode();
          } else {
            if(field.o())
              hash = hash * 53 + ey.a((List) value);
            else
              hash = hash * 53 + ey.a((ez)value);
          }
        }
        return hash;
      }
	
	  /**
	   * A byte[] is wrapped with i.a; any other value is cast to i, so a value of another type
	   * throws ClassCastException.
	   */
	  private static i a(Object value) {
		 return (value instanceof byte[])?i.a((byte[])value):(i)value;
	  }
	
	  private static boolean a(Object first, Object second) {
	    // Two arrays are compared by content; a mix of array and i is first brought to i and
	    // compared with equals.
	    if((first instanceof byte[]) && (second instanceof byte[])) return Arrays.equals((byte[])first,(byte[])second);
	    final i firstBytes = a(first);
	    final i secondBytes = a(second);
	    return firstBytes.equals(secondBytes);
	  }
	  
	  /**
	   * The equal sizes plus every first key being present in second make the key sets identical.
	   * BYTES values, or each list element when o() is true, use the byte-aware comparison;
	   * everything else uses equals.
	   */
	  static boolean a(Map first, Map second) {
	    if (first.size() != second.size()) return false;
	    for (Object key : first.keySet()) {
	      if (!second.containsKey(key)) return false;
	      Object value1 = first.get(key);
	      Object value2 = second.get(key);
	      dm field = (dm) key;
	      if (field.j() == do_.BYTES) {
	    	if(field.o()){
	    	  List list1=(List)value1;
	    	  List list2=(List)value2;
	    	  if(list1.size() != list2.size()) return false;
	    	  for(int index=0;index<list1.size();index++){
	    		  if(!a(list1.get(index),list2.get(index))) return false;
	    	  }
	    	}else{
	    	  if(!a(value1,value2)) return false;
	    	}
	      }else{
	    	if(!value1.equals(value2)) return false;
	      }
	    }
	    return true;
	  }
	  
	@Override
	public void a(o output) throws IOException {
		fs.a(this, output, false);
	}
	
	@Override
	public boolean a(){
		return fs.a((fr) this);
	}
	
	@Override
	public int b() {
		int size = b_3;
	    if (size != -1) return size;
	    b_3 = fs.a(this);
	    return b_3;
	}
	
	@Override
	he c(){
		return b.b(this);
	}
	
	@Override
	public boolean equals(Object other) {
	    if(other == this) return true;
	    if(!(other instanceof fm)) return false;
	    fm otherMessage = (fm)other;
	    // j_() results must be the same object, not merely equal.
	    if(j_()!=otherMessage.j_()) return false;
	    if(!a(k_(), otherMessage.k_())) return false;
	    return h().equals(otherMessage.h());
	}
	
	@Override
	public int hashCode() {
		// 0 in the inherited field a means "not yet computed", so a hash that really works out to
		// 0 is recomputed on every call.
		int hash = this.a;
	    if (hash == 0) {
	      hash = 779 + j_().hashCode();
	      hash = a(hash, k_());
	      hash = (29 * hash) + h().hashCode();
	      this.a = hash;
	    }
	    return hash;
	}
	
	@Override
    public final String toString() {
      return gt.a(this);
    }
	
}
