// Stand-in for an ad SDK's ad configuration: the values its builder sets.
package adconfig;

public class AdConfig {
    public Boolean flagI;
    public Boolean flagJ;
    public Boolean flagK;
    public Integer countC;
    public Integer countD;
    public Integer countE;
    public Integer countF;
    public Integer countG;
    public Integer countH;
    public Float scaleA;
    public Float scaleB;
}
