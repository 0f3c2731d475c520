/*
 * Shows one teacher's courses in a list and opens a course detail screen when a row is tapped.
 * newInstance puts the teacher id and video type into the arguments, onCreate copies them into
 * fields, and onCreateView binds the list, shows the progress dialog and calls initList. initList
 * wires the adapter to the shared videoList and starts requestVideos, whose callback refills that
 * list and hides the dialog. The fields must be set before requestVideos reads them, and the list
 * must be bound before initList uses it.
 */
package com.briletix.weike.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletix.weike.R;
import com.briletix.weike.activity.CurriculumDetailActivity;
import com.briletix.weike.adapter.TeacherDetailVideoAdapter;
import com.briletix.weike.bean.CurriculumBean;
import com.briletix.weike.network.RequestSubscriber;
import com.briletix.weike.util.IntentUtils;
import com.briletix.weike.util.ToastUtils;
import com.briletix.weike.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherVideoFragment extends BaseFragment {
    @BindView(R.id.fragment_teacher_video_listview)
    ListView mListView;
    private TeacherDetailVideoAdapter adapter;
    /**
     * videoList is the list the adapter was given, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<CurriculumBean.DataBean> videoList = new ArrayList<>();
    private String teacherId;
    private String videoType;

    /**
     * The keys "id" and "vType" must match the keys that onCreate reads back into teacherId and
     * videoType.
     */
    public static final TeacherVideoFragment newInstance(String tId, String vType) {
        TeacherVideoFragment fragment = new TeacherVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", tId);
        bundle.putString("vType", vType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These reads expect the arguments that newInstance sets; both values are later sent with
        // the course request.
        teacherId = getArguments().getString("id");
        videoType = getArguments().getString("vType");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_video, null);
        ButterKnife.bind(this, view);
        // The dialog is shown before the request starts so the same progressDialogFragment can be
        // handed to RequestSubscriber, and onResult hides it.
        showProgressDialogFragment();
        initList();
        return view;
    }

    private void initList() {
        // The adapter is given videoList. requestVideos refills that same list and then calls
        // notifyDataSetChanged.
        adapter = new TeacherDetailVideoAdapter(videoList, activity);
        ViewUtils.setupListView(mListView, activity);
        mListView.setAdapter(adapter);
        requestVideos();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's items, so the bean comes from videoList as last
                // refilled. Its id and price go to CurriculumDetailActivity under the keys id and
                // price.
                CurriculumBean.DataBean curriculum = adapter.getBean(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", curriculum.getId());
                bundle.putInt("price", curriculum.getPrice());
                IntentUtils.startActivity(activity, CurriculumDetailActivity.class, bundle);
            }
        });
    }

    private void requestVideos() {
        Map<String, String> map = new HashMap<>();
        // pageNo -1 and pageSize 100 are sent as strings as given, with tId and vType taken from
        // the fragment arguments.
        map.put("pageNo", "-1");
        map.put("pageSize", "100");
        map.put("tId", teacherId);
        map.put("vType", videoType);
        // The result arriving in onResult is cast to CurriculumBean, so the searchCourses response
        // must be that type or the cast throws.
        apiService.searchCourses(map).compose(schedulerTransformer()).subscribe(new RequestSubscriber(activity, progressDialogFragment, new RequestSubscriber.ResultListener() {
            @Override
            public void onResult(Object result) {
                CurriculumBean bean = (CurriculumBean) result;
                // Only code "10000" replaces the list with the returned items, so a rebuilt view
                // shows them once. Any other code shows the server message and leaves the list as
                // it was.
                if (bean.getCode().equals("10000")) {
                    videoList.clear();
                    videoList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(activity, bean.getMessage());
                }
                // The dialog is hidden after either branch, so a non-matching code still dismisses
                // it.
                hideProgressDialogFragment();
            }
        }));
    }
}
