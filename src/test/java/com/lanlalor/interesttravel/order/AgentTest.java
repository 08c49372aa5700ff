package com.lanlalor.interesttravel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.ui.MainActivity;
import com.lanlalor.interesttravel.ui.common.PayActivity;
import com.lanlalor.interesttravel.ui.me.agent.AgentActivity;
import com.lanlalor.interesttravel.ui.me.agent.PintuanDetailActivity;

import org.junit.Test;

public class AgentTest extends OrderCase {

    /** Job 6: the agent centre lists the member's group buys, each row counting down to its own end. */
    @Test
    public void myGroupBuysCountDownToTheirEnds() throws Exception {
        MainActivity main = me();
        pay(tuanOrder(1));
        tap(main, R.id.agent_tv);
        AgentActivity agent = open(main, AgentActivity.class);
        RecyclerView list = agent.findViewById(R.id.m_recyclerview);
        String[][] rows = {{"云南6日游 拼团特惠", "7/20人", "10天"}, {"泰国6日游 拼团特惠", "9/15人", "6天"},
                {"三亚5日自由行 拼团", "1/10人", "14天"}, {"云南6日游 拼团特惠", "7/20人", "10天"}};
        for (int i = 0; i < rows.length; i++) {
            int position = i % 3;
            TextView date = row(list, position).findViewById(R.id.date_tv);
            waitFor(() -> date.getText().toString().matches("\\d+天.*后结束"));
            String shown = shown(row(list, position));
            assertTrue(shown, shown.startsWith(rows[i][0]) && shown.contains(rows[i][1]));
            assertTrue(position + ": " + date.getText(), date.getText().toString().startsWith(rows[i][2]));
        }
        tap(row(list, 1));
        PintuanDetailActivity detail = open(agent, PintuanDetailActivity.class);
        waitShown(detail, "PT2026002");
        TextView buy = detail.findViewById(R.id.reservation_now_tv);
        assertEquals("立即购买", buy.getText().toString());
        assertFalse(buy.isEnabled());
    }
}
