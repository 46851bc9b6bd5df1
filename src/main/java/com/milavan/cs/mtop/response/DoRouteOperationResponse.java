/*
 * Binds the MtopResponseDTO payload to DoRouteOperationDTO, which carries one RouteDTO, the
 * TaskDTO list under that route and two Boolean flags about route optimization; the class only
 * stores and returns these values.
 */
package com.milavan.cs.mtop.response;

import com.milavan.cnuni.service.request.model.MtopResponseDTO;
import com.milavan.cs.mtop.dto.RouteDTO;
import com.milavan.cs.mtop.dto.TaskDTO;

import java.util.List;

public class DoRouteOperationResponse extends MtopResponseDTO<DoRouteOperationResponse.DoRouteOperationDTO> {


    /**
     * Non-static inner class, unlike the static holders in the sibling responses, so direct
     * construction needs an enclosing DoRouteOperationResponse.
     */
    public class DoRouteOperationDTO {

        private RouteDTO           routeDTO;
        /**
         * 是否等待优化路线的结果
         */
        private Boolean            optimizeRouteWaitResult;
        /**
         * 优化路线的结果
         */
        private Boolean            optimizeRouteResult;
        /**
         * 该路线下的运单
         */
        private List<TaskDTO> taskList;

        /**
         * Boxed Boolean: null, true and false are three distinct states, so test with
         * Boolean.TRUE.equals rather than unboxing, which throws on null.
         */
        public Boolean getOptimizeRouteResult() {
            return this.optimizeRouteResult;
        }

        public Boolean getOptimizeRouteWaitResult() {
            return this.optimizeRouteWaitResult;
        }

        public RouteDTO getRouteDTO() {
            return this.routeDTO;
        }

        public List<TaskDTO> getTaskList() {
            return this.taskList;
        }

        public void setOptimizeRouteResult(Boolean optimizeRouteResult) {
            this.optimizeRouteResult = optimizeRouteResult;
        }

        public void setOptimizeRouteWaitResult(Boolean optimizeRouteWaitResult) {
            this.optimizeRouteWaitResult = optimizeRouteWaitResult;
        }

        public void setRouteDTO(RouteDTO routeDTO) {
            this.routeDTO = routeDTO;
        }

        public void setTaskList(List<TaskDTO> taskList) {
            this.taskList = taskList;
        }
    }
}
