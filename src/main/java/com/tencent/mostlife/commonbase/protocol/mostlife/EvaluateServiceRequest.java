package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class EvaluateServiceRequest extends f
{
	public int workid = 0;
	/**
	 * 评分
	 */
	public String score = "";
	public String comment = "";
	
	public EvaluateServiceRequest()
	{
	}
	
	public EvaluateServiceRequest(int workid, String score, String comment)
	{
		this.workid = workid;
		this.score = score;
		this.comment = comment;
	}

	/**
	 * Only comment at 2 is skipped when null, which matches the false that readFrom passes for it.
	 */
	public void writeTo(e _os)
	{
		_os.a(workid, 0);
		_os.a(score, 1);
		if (null != comment)
		{
			_os.a(comment, 2);
		}
	}
	
	
	public void readFrom(d _is)
	{
		this.workid = _is.a(this.workid, 0, true);
		this.score = _is.a(1, true);
		this.comment = _is.a(2, false);
	}
}
