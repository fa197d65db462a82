/*
 * Holds the main activity reference; Init performs no setup at all.
 */
package www.xdsw.Aoe.Uni;

import www.xdsw.Aoe.MainActivity;

// 此版本不通过它支付
public class SDKUni {
	public MainActivity m_pMain;
	public void Init()
	{
	}
}
