// Stand-in for a transformation of an obfuscated copy of the image library (Glide) whose exact kind
// nothing near its callers tells: a centre crop that hands on to Glide's own CenterCrop.
package e1;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class w_2 extends CenterCrop {
}
