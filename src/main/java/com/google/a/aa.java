/*
 * Defines an immutable object with an optional text-or-bytes value g, a list h of ai values and an
 * optional ae value i_2; bits in f record which optional values are present. The parsing
 * constructor fills the fields from an m stream, keyed on tags 10, 18 and 26, and hands other tags
 * to a(...) so they end up in e. a(o) writes the present values in the order g, h, i_2, then e,
 * and b() adds up the same parts and caches the total. a() walks the ai elements and i_2 and
 * caches its answer; the static block builds the shared instance d.
 */
package com.google.a;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class aa extends ef implements ad {

	  private aa(
		      eh builder) {
		    super(builder);
		    this.e = builder.h();
		  }
		  /**
		   * Sets only e; the static block calls u() afterwards so that d also gets its default
		   * values.
		   */
		  private aa(boolean noInit) { this.e = hf.e(); }

		  private static final aa d;
		  public static aa g() {
		    return d;
		  }

		  public aa k() {
		    return d;
		  }

		  private final hf e;
		  @Override
		  public final hf h() {
		    return this.e;
		  }
		  private aa(
		      m input,
		      eb extensionRegistry) throws fb
		      {
		    // Defaults go in first, so values absent from the input keep the empty string, the
		    // empty list and ae.g().
		    u();
		    // Bit 2 records that h was replaced by a new ArrayList during this parse. Only that
		    // list gets wrapped as unmodifiable at the end, not the shared empty list from u().
		    int mutableBits = 0;
		    hh unknownFields =
		        hf.c();
		    try {
		      boolean done = false;
		      while (!done) {
		        int tag = input.a();
		        switch (tag) {
		          case 0:
		            done = true;
		            break;
		          default: {
		            // Any tag not handled here goes to a(...), and a false result ends the loop
		            // just like tag 0.
		            if (!a(input, unknownFields,
		                                   extensionRegistry, tag)) {
		              done = true;
		            }
		            break;
		          }
		          case 10: {
		            i bytes = input.m();
		            f |= 0x00000001;
		            g = bytes;
		            break;
		          }
		          case 18: {
		            // The first 18 tag swaps in a fresh ArrayList, because the emptyList from u()
		            // cannot be added to.
		            if (!((mutableBits & 0x00000002) == 0x00000002)) {
		              h = new ArrayList();
		              mutableBits |= 0x00000002;
		            }
		            h.add(input.a(ai.b, extensionRegistry));
		            break;
		          }
		          case 26: {
		            ag subBuilder = null;
		            // When an ae has already been read, the new one is merged into it through its
		            // builder, so repeated 26 tags combine instead of the last one replacing the
		            // first.
		            if (((f & 0x00000002) == 0x00000002)) {
		              subBuilder = i_2.s();
		            }
		            i_2 = (ae) input.a(ae.b, extensionRegistry);
		            if (subBuilder != null) {
		              subBuilder.a(i_2);
		              i_2 = subBuilder.j();
		            }
		            f |= 0x00000002;
		            break;
		          }
		        }
		      }
		    } catch (fb ex) {
		      throw ex.a(this);
		    } catch (IOException ex) {
		      // An IOException is rethrown as fb with the same message.
		      throw new fb(
		          ex.getMessage()).a(this);
		    } finally {
		      // This runs even when parsing fails, so h is still frozen and e is still set on the
		      // partly filled object.
		      if (((mutableBits & 0x00000002) == 0x00000002)) {
		        h = Collections.unmodifiableList(h);
		      }
		      this.e = unknownFields.b();
		      O();
		    }
		  }

		  int f;
		  /**
		   * Holds either a String or an i; m() and n() convert between the two on demand.
		   */
		  Object g;
		  public boolean l() {
		    return ((f & 0x00000001) == 0x00000001);
		  }
		  public String m() {
		    Object ref = g;
		    if (ref instanceof String) {
		      return (String) ref;
		    } else {
		      i bs = (i) ref;
		      String s = bs.f();
		      // The decoded String replaces the bytes only when bs.g() is true; otherwise every
		      // call decodes again.
		      if (bs.g()) {
		        g = s;
		      }
		      return s;
		    }
		  }
		  public i n() {
		    Object ref = g;
		    if (ref instanceof String) {
		      i bytes = 
		          i.a((String) ref);
		      // The encoded form replaces the String, so later n() and write calls skip the
		      // encoding.
		      g = bytes;
		      return bytes;
		    } else {
		      return (i) ref;
		    }
		  }

		  List h;
		  public ai a(int index) {
		    return (ai) h.get(index);
		  }

		  ae i_2;
		  public boolean p() {
		    return ((f & 0x00000002) == 0x00000002);
		  }
		  public ae q() {
		    return i_2;
		  }
		  
		  @Override
		  public void a(o output)
		                      throws IOException {
		    // Runs b() so that its size total is cached before anything is written.
		    b();
		    if (((f & 0x00000001) == 0x00000001)) {
		      output.a(1, n());
		    }
		    for (int index = 0; index < h.size(); index++) {
		      output.b(2, (fo) h.get(index));
		    }
		    if (((f & 0x00000002) == 0x00000002)) {
		      output.b(3, i_2);
		    }
		    h().a(output);
		  }

		  /**
		   * -1 means the size has not been computed yet; once it is set, it is never recalculated.
		   */
		  private int k = -1;
		  @Override
		  public int b() {
		    int size = k;
		    if (size != -1) return size;

		    size = 0;
		    if (((f & 0x00000001) == 0x00000001)) {
		      size += o
		        .c(1, n());
		    }
		    for (int index = 0; index < h.size(); index++) {
		      size += o
		        .e(2, (fo) h.get(index));
		    }
		    if (((f & 0x00000002) == 0x00000002)) {
		      size += o
		        .e(3, i_2);
		    }
		    size += h().b();
		    k = size;
		    return size;
		  }

		  private void u() {
		    g = "";
		    h = Collections.emptyList();
		    i_2 = ae.g();
		  }
		  /**
		   * Caches the answer of a(): -1 means unknown, 0 means false, 1 means true. The answer is
		   * true only when every ai in h passes a(), and i_2 passes too if it is present.
		   */
		  private byte j = -1;
		  @Override
		  public final boolean a() {
		    byte initialized = j;
		    if (initialized == 1) return true;
		    if (initialized == 0) return false;

		    for (int index = 0; index < o(); index++) {
		      if (!a(index).a()) {
		        j = 0;
		        return false;
		      }
		    }
		    if (p()) {
		      if (!q().a()) {
		        j = 0;
		        return false;
		      }
		    }
		    j = 1;
		    return true;
		  }
		  public static fy b = new ab();

		  @Override
		  public fy j() {
		    return b;
		  }

		  public static ac r() { return ac.p(); }
		  public ac s() { return r(); }
		  public static ac a(aa prototype) {
		    return r().a(prototype);
		  }
		  public ac t() { return a(this); }

		  protected ac a(ej parent) {
		    return new ac(parent);
		  }

		  @Override
		  protected fn b(
		      ej parent) {
		    return a(parent);
		  }

		  @Override
		  public fm A() {
		    return k();
		  }

		  @Override
		  public fn y() {
		    return s();
		  }

		  @Override
		  public fp z() {
		    return t();
		  }
		  
		  public int o() {
		    return h.size();
		  }
		  
		  @Override
		  protected ep
		      i_() {
		    return q.n
		        .a(
		            aa.class, ac.class);
		  }

		  static {
		    // The boolean constructor leaves g, h and i_2 unset, so u() must follow before d is
		    // handed out by g(), k() or A().
		    d = new aa(true);
		    d.u();
		  }
		
}
