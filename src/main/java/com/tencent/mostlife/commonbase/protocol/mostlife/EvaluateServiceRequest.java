/*
 * Sends an evaluation for a work item: an int work id, a score held as a String, and a comment, as
 * JCE tags 0 to 2. The work id and score are required on read; the comment is optional and left
 * out on write when null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EvaluateServiceRequest extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(workid, 0);
		_os.write(score, 1);
		if (null != comment)
		{
			_os.write(comment, 2);
		}
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.workid = _is.read(this.workid, 0, true);
		this.score = _is.readString(1, true);
		this.comment = _is.readString(2, false);
	}
}
