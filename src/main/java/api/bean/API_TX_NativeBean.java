package api.bean;

/**
 * One loaded native ad, as the ad adapters hand it on.
 */
public abstract class API_TX_NativeBean {
}
