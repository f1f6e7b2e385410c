/*
 * Shows a horizontal step indicator made of equally weighted nodes. Each node is inflated from
 * stepview_horizontal_node_view with an icon, a label and a line on each side. Callers add nodes
 * in order with addNode, and after each addition every node is restyled by position, so the first
 * node has no left line and the last has no right line. The nodes list mirrors the child views,
 * and clearAllNode empties both together.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;

import java.util.ArrayList;

public class HorizontalProgressView extends LinearLayout {
    /**
     * Used to create nodes and to resolve color resources inside NodeView.
     */
    private Context context;
    /**
     * Holds nodes in the same order as the child views; only addNode appends to it and only
     * clearAllNode empties it.
     */
    private ArrayList<NodeView> nodes;

    /**
     * This is the only constructor and it takes attributes, so the view is created from XML.
     */
    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        nodes = new ArrayList<>();
    }

    /**
     * resId is a drawable resource for the icon. leftRes and rightRes are color resource ids that
     * NodeView resolves with getColor; they are not color values.
     */
    public void addNode(int resId, String txt, int leftRes, int rightRes) {
        NodeView node = new NodeView(context, resId, txt, leftRes, rightRes);
        nodes.add(node);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each node gets weight 1, so the row's width is shared among them.
        params.weight = 1;
        node.setLayoutParams(params);
        addView(node);

        // Every node is restyled because adding one changes the role of the previous last node.
        // With three nodes, the types become LEFT, NORMAL and RIGHT.
        autoSetAllNodesType(nodes);
    }

    /**
     * Like the other addNode, but also sets the line height in pixels and the label color.
     * txtColor is a color resource id.
     */
    public void addNode(int resId, String txt, int leftRes, int rightRes, int lineHeight, int txtColor) {
        NodeView node = new NodeView(context, resId, txt, leftRes, rightRes, lineHeight, txtColor);
        nodes.add(node);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        node.setLayoutParams(params);
        addView(node);

        autoSetAllNodesType(nodes);
    }

    /**
     * 清空所有节点
     */
    public void clearAllNode() {
        // Clearing both the views and the list keeps them in step, so the next addNode starts
        // again as a single ONLYONE_NODE.
        removeAllViews();
        nodes.clear();
    }

    /**
     * 自动设置所有节点线条样式
     */
    private void autoSetAllNodesType(
            ArrayList<NodeView> nodes) {
        int len = nodes.size();
        for (int i = 0; i < len; i++) {
            NodeView node = nodes.get(i);
            // Example: a single node gets ONLYONE_NODE. With two nodes, index 0 is LEFT_NODE and
            // index 1 is RIGHT_NODE, and no NORMAL_NODE appears.
            if (len == 1) {
                // 一个节点的情况
                node.setNodeType(NodeTypeEnum.ONLYONE_NODE);
            } else {
                // 多个节点时 每个节点情况不同
                if (i == 0) {
                    // 位于起点
                    node.setNodeType(NodeTypeEnum.LEFT_NODE);
                } else if (i == len - 1) {
                    // 位于终点
                    node.setNodeType(NodeTypeEnum.RIGHT_NODE);
                } else {
                    // 位于中点
                    node.setNodeType(NodeTypeEnum.NORMAL_NODE);
                }
            }
        }
    }

    /**
     * Chooses which of a node's two lines show, as applied by setNodeType.
     */
    public static enum NodeTypeEnum {
        LEFT_NODE, NORMAL_NODE, RIGHT_NODE, ONLYONE_NODE
    }

    /**
     * 节点View
     */
    class NodeView extends RelativeLayout {
        private Context context;
        private ImageView node_img;
        private TextView node_tv;
        /**
         * The lines on the left and right of the node; setNodeType decides which of them are
         * visible.
         */
        private View leftline, rightline;

        public NodeView(Context context) {
            super(context);
            this.context = context;
            initView();
        }

        public NodeView(Context context, int resId, String txt, int leftRes, int rightRes) {
            super(context);
            this.context = context;
            initView();
            setNodeImageView(resId);
            setNodeTextView(txt);
            setNodeLineColor(leftRes, rightRes);
        }

        public NodeView(Context context, int resId, String txt, int leftRes, int rightRes, int lineHeight, int txtColor) {
            super(context);
            this.context = context;
            initView();
            setNodeImageView(resId);
            setNodeTextView(txt);
            setNodeTextColor(txtColor);
            setNodeLineColor(leftRes, rightRes, lineHeight);
        }

        private void initView() {
            // Inflates the layout into this node and looks up the four children by id. Every
            // setter depends on these lookups having run first.
            LayoutInflater.from(context).inflate(R.layout.stepview_horizontal_node_view, this);

            node_img = (ImageView) findViewById(R.id.horizontal_node_img);
            node_tv = (TextView) findViewById(R.id.node_tv);
            leftline = findViewById(R.id.leftline);
            rightline = findViewById(R.id.rightline);
        }

        public void setNodeLineColor(int leftColor, int rightColor) {
            leftline.setBackgroundColor(HorizontalProgressView.this.context.getResources().getColor(leftColor));
            rightline.setBackgroundColor(HorizontalProgressView.this.context.getResources().getColor(rightColor));
        }

        /**
         * The height in pixels is written into each line's existing layout params, which are then
         * set back so the change takes effect.
         */
        public void setNodeLineColor(int leftColor, int rightColor, int lineHeight) {
            setNodeLineColor(leftColor, rightColor);
            ViewGroup.LayoutParams params = leftline.getLayoutParams();
            params.height = lineHeight;
            leftline.setLayoutParams(params);
            params = rightline.getLayoutParams();
            params.height = lineHeight;
            rightline.setLayoutParams(params);
        }

        public void setNodeImageView(int resId) {
            node_img.setImageResource(resId);
        }

        public void setNodeTextView(String txt) {
            node_tv.setText(txt);
        }

        public void setNodeType(NodeTypeEnum nodeType) {
            // A null type throws NullPointerException at this switch. Lines are hidden with
            // INVISIBLE rather than GONE, so they keep their space and every node has the same
            // layout whatever its position.
            switch (nodeType) {
                case LEFT_NODE:
                    // 位于起点的节点样式
                    leftline.setVisibility(View.INVISIBLE);
                    rightline.setVisibility(View.VISIBLE);
                    break;
                case NORMAL_NODE:
                    // 位于中点的节点样式
                    leftline.setVisibility(View.VISIBLE);
                    rightline.setVisibility(View.VISIBLE);
                    break;
                case RIGHT_NODE:
                    // 位于终点的节点样式
                    leftline.setVisibility(View.VISIBLE);
                    rightline.setVisibility(View.INVISIBLE);
                    break;
                case ONLYONE_NODE:
                    // 时间轴只有一个显示itemView 的情况
                    leftline.setVisibility(View.INVISIBLE);
                    rightline.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        private void setNodeTextColor(int txtColor) {
            // txtColor is a resource id, resolved here into a color before being applied.
            node_tv.setTextColor(HorizontalProgressView.this.context.getResources().getColor(txtColor));
        }

    }
}
